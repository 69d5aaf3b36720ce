package app.telnotia;

import com.talvovan.client.R;

/**
 * Integers from R under the names their callers use.
 */
public final class IntegerIds {
    public static final int value = R.integer.telnotia_binding_polling_retries;
}
