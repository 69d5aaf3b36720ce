package app.res;

import com.talvovan.client.R;

/**
 * Colours from R under the names their callers use.
 */
public final class ColorRes {
    public static final int toastBackground = R.color.toast_toast_background;
}
