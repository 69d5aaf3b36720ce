package supportchat;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class SupportChatLayouts {
    public static final int fragment_support_chat = R.layout.fragment_support_chat;
}
