package app.telnotia;

import com.talvovan.client.R;

/**
 * Arrays from R under the names their callers use.
 */
public final class PayArrays {
    public static final int telnotia_authsdk_scopes = R.array.telnotia_authsdk_scopes;
}
