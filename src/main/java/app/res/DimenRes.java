package app.res;

import com.talvovan.client.R;

/**
 * Dimensions from R under the names their callers use.
 */
public final class DimenRes {
    public static final int toastCornerRadius = R.dimen.toast_toast_corner_radius;
    public static final int toastMargin = R.dimen.toast_toast_margin;
}
