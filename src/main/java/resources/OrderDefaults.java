package resources;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class OrderDefaults {
    public static final int defaultErrorTitle = R.string.error;
    public static final int transferErrorTitle = R.string.checkout_failed_header;
}
