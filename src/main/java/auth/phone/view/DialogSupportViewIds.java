package auth.phone.view;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class DialogSupportViewIds {
    public static final int footer = R.id.footer;
    public static final int message = R.id.message;
    public static final int negative_button = R.id.negative_button;
    public static final int neutral_button = R.id.neutral_button;
    public static final int positive_button = R.id.positive_button;
    public static final int spacer = R.id.spacer;
    public static final int title = R.id.title;
}
