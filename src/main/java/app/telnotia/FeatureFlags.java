package app.telnotia;

import com.talvovan.client.R;

/**
 * Flags from R under the names their callers use.
 */
public final class FeatureFlags {
    public static final int value = R.bool.telnotia_testing;
}
