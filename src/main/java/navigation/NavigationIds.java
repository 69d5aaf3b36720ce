/*
 * Gives nine R.id values plain static names for callers, each holding the same int as its R entry.
 */
package navigation;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class NavigationIds {
    public static final int bottomGuideline = R.id.bottomGuideline;
    public static final int footerText = R.id.footerText;
    public static final int messageText = R.id.messageText;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int topGuideline = R.id.topGuideline;
    public static final int valueText = R.id.valueText;
}
