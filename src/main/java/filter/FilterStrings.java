package filter;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class FilterStrings {
    public static final int CATEGORY_BUTTON_TEXT = R.string.place_filter_category_button_text;
    public static final int ROOT_BUTTON_TEXT = R.string.place_filter_root_button_text;
}
