package payment.screen;

import com.talvovan.client.R;

/**
 * Dimensions from R under the names their callers use.
 */
public final class ScreenDimens {
    public static final int bottomMargin = R.dimen.pay_screen_bottom_margin;
}
