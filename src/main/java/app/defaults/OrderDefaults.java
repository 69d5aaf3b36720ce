package app.defaults;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class OrderDefaults {
    public static final int priceTemplate = R.string.price_template;
}
