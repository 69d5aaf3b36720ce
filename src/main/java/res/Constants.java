/*
 * Each public static final int holds the R.id of the same name, for code that finds views by id
 * without importing R. The fields are in alphabetical order. Removing or renaming an id in the
 * layouts stops this class from compiling.
 */
package res;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class Constants {
    public static final int addressText = R.id.addressText;
    public static final int amountText = R.id.amountText;
    public static final int badge = R.id.badge;
    public static final int basketSubtitle = R.id.basketSubtitle;
    public static final int basketTitle = R.id.basketTitle;
    public static final int card = R.id.card;
    public static final int cardButton = R.id.cardButton;
    public static final int categoryIcon = R.id.categoryIcon;
    /**
     * The same id as PayViewIds.checkBox, so both constants hold one value.
     */
    public static final int checkBox = R.id.checkBox;
    public static final int chipText = R.id.chipText;
    public static final int description = R.id.description;
    public static final int editText = R.id.editText;
    public static final int endIcon = R.id.endIcon;
    public static final int errorButton = R.id.errorButton;
    public static final int firstButton = R.id.firstButton;
    public static final int firstLabel = R.id.firstLabel;
    public static final int firstTab = R.id.firstTab;
    public static final int group = R.id.group;
    public static final int icon = R.id.icon;
    public static final int inputIcon = R.id.inputIcon;
    public static final int inputLabel = R.id.inputLabel;
    public static final int label = R.id.label;
    public static final int maxInput = R.id.maxInput;
    public static final int middleIcon = R.id.middleIcon;
    public static final int minInput = R.id.minInput;
    public static final int optionSubtitle = R.id.optionSubtitle;
    public static final int optionTitle = R.id.optionTitle;
    /**
     * R.id.progress is a different id from PayViewIds.progressBar and ViewIds.PROGRESS_BAR.
     */
    public static final int progress = R.id.progress;
    public static final int radioButton = R.id.radioButton;
    public static final int secondButton = R.id.secondButton;
    public static final int secondLabel = R.id.secondLabel;
    public static final int secondTab = R.id.secondTab;
    public static final int secondaryText = R.id.secondaryText;
    public static final int slider = R.id.slider;
    public static final int spacer = R.id.spacer;
    public static final int startIcon = R.id.startIcon;
    public static final int subtitle = R.id.subtitle;
    /**
     * This is a view id, unlike Styleable.title, which is an attribute index into the
     * CategoryHeaderView array.
     */
    public static final int title = R.id.title;
}
