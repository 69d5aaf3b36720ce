/*
 * Re-exports the place-filter layout ids from R as static int fields under the names their callers
 * use.
 */
package filter;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class PlaceFilterLayoutIds {
    /**
     * container and fragment_place_list_filter_container hold the same layout id, so either name
     * inflates the same layout.
     */
    public static final int container = R.layout.fragment_place_list_filter_container;
    public static final int fragment_place_list_filter_container = R.layout.fragment_place_list_filter_container;
    public static final int item_filter_check_box = R.layout.item_filter_check_box;
    public static final int item_place_list_filter_category = R.layout.item_place_list_filter_category;
    public static final int item_place_list_filter_radio = R.layout.item_place_list_filter_radio;
    public static final int item_place_list_filter_range = R.layout.item_place_list_filter_range;
    public static final int item_place_list_filter_search = R.layout.item_place_list_filter_search;
}
