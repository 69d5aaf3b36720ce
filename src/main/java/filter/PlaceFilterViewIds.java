/*
 * Re-exports the place-filter view and item-type ids from R as static int fields under the names
 * their callers use.
 */
package filter;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class PlaceFilterViewIds {
    /**
     * SEARCH and searchId both hold R.id.search, and rangeSliderId holds R.id.rangeSlider, so a
     * name here need not match its R entry.
     */
    public static final int CATEGORY = R.id.category;
    public static final int CHECK_BOX = R.id.check_box;
    public static final int RADIO = R.id.radio;
    public static final int RANGE = R.id.range;
    public static final int SEARCH = R.id.search;
    public static final int actionButton = R.id.actionButton;
    public static final int actionButtonTitle = R.id.actionButtonTitle;
    public static final int categoryIcon = R.id.categoryIcon;
    public static final int delimiter = R.id.delimiter;
    public static final int rangeSliderId = R.id.rangeSlider;
    public static final int resultCount = R.id.resultCount;
    public static final int rvFilter = R.id.rvFilter;
    public static final int searchId = R.id.search;
    public static final int title = R.id.title;
    public static final int titleTextView = R.id.titleTextView;
}
