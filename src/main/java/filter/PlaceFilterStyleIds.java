package filter;

import com.talvovan.client.R;

/**
 * Styles from R under the names their callers use.
 */
public final class PlaceFilterStyleIds {
    public static final int theme = R.style.PlaceFilterDialogTheme;
}
