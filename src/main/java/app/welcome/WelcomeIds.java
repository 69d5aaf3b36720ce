package app.welcome;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class WelcomeIds {
    public static final int button = R.id.button;
    public static final int icon = R.id.icon;
    public static final int progressBar = R.id.progressBar;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
}
