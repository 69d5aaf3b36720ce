package app.welcome;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class WelcomeLayouts {
    public static final int fragmentWelcome = R.layout.fragment_welcome;
    public static final int welcome = R.layout.fragment_welcome;
}
