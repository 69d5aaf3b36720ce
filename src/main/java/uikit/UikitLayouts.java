/*
 * Copies nine layout ids from the generated R class into constants named like their R.layout
 * fields: two pagination shimmer footers, five skeleton layouts, a menu item view and a validation
 * text view. Each holds the same int as its R.layout field.
 */
package uikit;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class UikitLayouts {
    public static final int item_pagination_shimmer_footer = R.layout.item_pagination_shimmer_footer;
    public static final int item_shimmer_pagination_footer = R.layout.item_shimmer_pagination_footer;
    public static final int skeleton_place_max = R.layout.skeleton_place_max;
    public static final int skeleton_place_small = R.layout.skeleton_place_small;
    public static final int skeleton_product_mid = R.layout.skeleton_product_mid;
    public static final int skeleton_product_small = R.layout.skeleton_product_small;
    public static final int skeleton_product_small_footer = R.layout.skeleton_product_small_footer;
    public static final int view_menu_item = R.layout.view_menu_item;
    public static final int view_validation_text = R.layout.view_validation_text;
}
