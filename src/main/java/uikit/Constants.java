/*
 * Copies twenty view ids from the generated R class into constants that keep the R.id field names.
 * They cover the block ids, the line, label, input, helper and validation ids, the menu item ids,
 * and the shimmer, progress and retry ids. Each field holds the same int as its R.id counterpart.
 */
package uikit;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class Constants {
    public static final int button_block = R.id.button_block;
    public static final int footer_block = R.id.footer_block;
    public static final int helperText = R.id.helperText;
    public static final int image_block = R.id.image_block;
    public static final int inputText = R.id.inputText;
    public static final int labelText = R.id.labelText;
    public static final int line_one = R.id.line_one;
    public static final int line_two = R.id.line_two;
    public static final int menuItemIcon = R.id.menuItemIcon;
    public static final int menuItemTitle = R.id.menuItemTitle;
    public static final int pagination_shimmer = R.id.pagination_shimmer;
    public static final int place_image = R.id.place_image;
    public static final int price_block = R.id.price_block;
    public static final int progress_bar = R.id.progress_bar;
    public static final int rating_block = R.id.rating_block;
    public static final int retry_button = R.id.retry_button;
    public static final int shimmer_footer = R.id.shimmer_footer;
    public static final int title_block = R.id.title_block;
    public static final int title_text = R.id.title_text;
    public static final int validationIcon = R.id.validationIcon;
}
