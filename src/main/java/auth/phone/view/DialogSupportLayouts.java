package auth.phone.view;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class DialogSupportLayouts {
    public static final int dialog_support = R.layout.dialog_support;
}
