package app.telnotia;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class PayLayouts {
    public static final int telnotia_authorization_fragment = R.layout.telnotia_authorization_fragment;
}
