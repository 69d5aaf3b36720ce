package payment.screen;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class PayLayoutIds {
    public static final int fragment_pay = R.layout.fragment_pay;
}
