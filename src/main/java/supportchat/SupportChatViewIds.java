package supportchat;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class SupportChatViewIds {
    public static final int progress_bar = R.id.progress_bar;
    public static final int toolbar = R.id.toolbar;
    public static final int web_view = R.id.web_view;
}
