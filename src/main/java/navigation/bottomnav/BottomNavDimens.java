package navigation.bottomnav;

import com.talvovan.client.R;

/**
 * Dimensions from R under the names their callers use.
 */
public final class BottomNavDimens {
    public static final int paddingRes = R.dimen.bottom_nav_padding_res;
}
