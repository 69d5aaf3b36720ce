/*
 * The fields hold uikit-prefixed R.dimen ids, not sizes. A pixel size is read through
 * Resources.getDimensionPixelSize, for example with paddingHorizontal.
 */
package res;

import com.talvovan.client.R;

/**
 * Dimensions from R under the names their callers use.
 */
public final class Dimens {
    public static final int bb_nav_bottom_view_card_height = R.dimen.uikit_bb_nav_bottom_view_card_height;
    public static final int bb_nav_bottom_view_padding = R.dimen.uikit_bb_nav_bottom_view_padding;
    public static final int buttonSize = R.dimen.uikit_button_size;
    public static final int paddingHorizontal = R.dimen.uikit_padding_horizontal;
    public static final int paddingVertical = R.dimen.uikit_padding_vertical;
}
