package payment.screen;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class PayScreenStrings {
    public static final int run = R.string.pay_screen_run;
}
