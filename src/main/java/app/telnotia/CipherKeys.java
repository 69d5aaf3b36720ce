package app.telnotia;

import com.talvovan.client.R;

/**
 * Raw resources from R under the names their callers use.
 */
public final class CipherKeys {
    public static final int production = R.raw.telnotia_cipher_key_production;
    public static final int testing = R.raw.telnotia_cipher_key_testing;
}
