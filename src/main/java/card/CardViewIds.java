/*
 * Re-exports resource ids from the app's R class as constants, so callers name views through these
 * fields; each field equals its R.id value.
 */
package card;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class CardViewIds {
    public static final int barrier = R.id.barrier;
    public static final int bottomGuideline = R.id.bottomGuideline;
    public static final int errorView = R.id.errorView;
    public static final int iconImage = R.id.iconImage;
    public static final int labelText = R.id.labelText;
    public static final int messageText = R.id.messageText;
    /**
     * WelcomeIds exports R.id.progressBar too, so both fields hold the same id.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int radioButton = R.id.radioButton;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int titleText = R.id.titleText;
    public static final int topGuideline = R.id.topGuideline;
    public static final int trailingIcon = R.id.trailingIcon;
}
