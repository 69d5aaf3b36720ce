package res;

import com.talvovan.client.R;

/**
 * Styles from R under the names their callers use.
 */
public final class ResStyles {
    public static final int singleId = R.style.AddressDetailsDialogTheme;
}
