/*
 * Holds copies of R.id values under fixed names, so other code can use these view and item-type
 * ids through this class. Each field takes the value of the R.id entry it names.
 */
package app.res.ids;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class ItemTypes {
    /**
     * These two constants alias R ids whose names are in lower case. Each distinct resource name
     * gets its own id, so a comparison against one of them never matches the other.
     */
    public static final int ADDRESS_CITY_ITEM = R.id.address_city_item;
    public static final int ADDRESS_SEARCH_ITEM = R.id.address_search_item;
    /**
     * The city and cities constants keep R's names unchanged. The ordinal words are only part of
     * the names, and nothing here ties them to numeric order.
     */
    public static final int citiesFirstText = R.id.citiesFirstText;
    public static final int citiesSecondText = R.id.citiesSecondText;
    public static final int citiesThirdText = R.id.citiesThirdText;
    public static final int cityFirstText = R.id.cityFirstText;
    public static final int cityRadioButton = R.id.cityRadioButton;
    public static final int citySecondText = R.id.citySecondText;
    public static final int contentGroup = R.id.contentGroup;
    /**
     * The five details inputs are listed alphabetically, so Fifth comes before First. Callers
     * match each constant by its name, not by its position in this list.
     */
    public static final int detailsFifthInput = R.id.detailsFifthInput;
    public static final int detailsFirstInput = R.id.detailsFirstInput;
    public static final int detailsFourthInput = R.id.detailsFourthInput;
    public static final int detailsSecondInput = R.id.detailsSecondInput;
    public static final int detailsThirdInput = R.id.detailsThirdInput;
    public static final int errorView = R.id.errorView;
    /**
     * firstGuideline and secondGuideline are separate ids from the picker guidelines further down.
     */
    public static final int firstGuideline = R.id.firstGuideline;
    public static final int itemSearchFirstText = R.id.itemSearchFirstText;
    public static final int itemSearchIcon = R.id.itemSearchIcon;
    public static final int itemSearchSecondText = R.id.itemSearchSecondText;
    public static final int labelView = R.id.labelView;
    /**
     * The picker ids cover buttons, groups, guidelines, progress bars, spaces and texts, and they
     * are interleaved alphabetically. The texts run from Second to Ninth, and there is no
     * pickerFirstText or pickerFourthText constant.
     */
    public static final int pickerContainer = R.id.pickerContainer;
    public static final int pickerDivider = R.id.pickerDivider;
    public static final int pickerEighthText = R.id.pickerEighthText;
    public static final int pickerFifthText = R.id.pickerFifthText;
    public static final int pickerFirstButton = R.id.pickerFirstButton;
    public static final int pickerFirstGroup = R.id.pickerFirstGroup;
    public static final int pickerFirstGuideline = R.id.pickerFirstGuideline;
    public static final int pickerFirstProgressBar = R.id.pickerFirstProgressBar;
    public static final int pickerFirstSpace = R.id.pickerFirstSpace;
    public static final int pickerFourthButton = R.id.pickerFourthButton;
    public static final int pickerFourthGroup = R.id.pickerFourthGroup;
    public static final int pickerFourthGuideline = R.id.pickerFourthGuideline;
    public static final int pickerImage = R.id.pickerImage;
    public static final int pickerNinthText = R.id.pickerNinthText;
    public static final int pickerSecondButton = R.id.pickerSecondButton;
    public static final int pickerSecondGroup = R.id.pickerSecondGroup;
    public static final int pickerSecondGuideline = R.id.pickerSecondGuideline;
    public static final int pickerSecondProgressBar = R.id.pickerSecondProgressBar;
    public static final int pickerSecondSpace = R.id.pickerSecondSpace;
    public static final int pickerSecondText = R.id.pickerSecondText;
    public static final int pickerSeventhText = R.id.pickerSeventhText;
    public static final int pickerSixthText = R.id.pickerSixthText;
    public static final int pickerThirdButton = R.id.pickerThirdButton;
    public static final int pickerThirdGroup = R.id.pickerThirdGroup;
    public static final int pickerThirdGuideline = R.id.pickerThirdGuideline;
    public static final int pickerThirdSpace = R.id.pickerThirdSpace;
    public static final int pickerThirdText = R.id.pickerThirdText;
    /**
     * Each of the remaining constants aliases the R.id of the same name. A change to an id's value
     * needs no edit here, but removing or renaming that id in the layouts stops this class from
     * compiling.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchIcon = R.id.searchIcon;
    public static final int searchInput = R.id.searchInput;
    public static final int secondGuideline = R.id.secondGuideline;
    public static final int secondaryText = R.id.secondaryText;
    public static final int separatorView = R.id.separatorView;
    public static final int submitButton = R.id.submitButton;
}
