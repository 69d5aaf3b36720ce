/*
 * Each constant holds the R.layout id of the same name, an int to pass to LayoutInflater.inflate.
 * A layout that is removed or renamed in the resources stops this class from compiling.
 */
package res;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class UikitLayouts {
    public static final int toast_error = R.layout.toast_error;
    public static final int view_address_picker = R.layout.view_address_picker;
    public static final int view_amount_picker = R.layout.view_amount_picker;
    public static final int view_basket_button = R.layout.view_basket_button;
    public static final int view_bb_check_box = R.layout.view_bb_check_box;
    public static final int view_bb_edit_text = R.layout.view_bb_edit_text;
    public static final int view_bb_radio_button = R.layout.view_bb_radio_button;
    public static final int view_bottom_nav = R.layout.view_bottom_nav;
    public static final int view_category_header = R.layout.view_category_header;
    public static final int view_chip_button = R.layout.view_chip_button;
    public static final int view_emoji_information = R.layout.view_emoji_information;
    public static final int view_error = R.layout.view_error;
    public static final int view_filter_range = R.layout.view_filter_range;
    public static final int view_info_card = R.layout.view_info_card;
}
