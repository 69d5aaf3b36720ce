package app.res;

import com.talvovan.client.R;

/**
 * Colour attributes of the theme under the names their callers use.
 */
public final class ColorRes {
    public static final int toastBackground = R.attr.toastBackground;
}
