package res;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class Strings {
    public static final int upMinimumLabel = R.string.basket_button_up_minimum_label;
}
