/*
 * Re-exports view and item-type ids from R as static int fields named as their callers use them,
 * so those callers refer to this class instead of R.
 */
package favorites;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class FavoritesIds {
    /**
     * Each field holds the same value as the R.id entry on its right, so a renamed or removed id
     * breaks the build here.
     */
    public static final int addressPicker = R.id.addressPicker;
    public static final int badgeText = R.id.badgeText;
    public static final int detailText = R.id.detailText;
    public static final int divider = R.id.divider;
    public static final int emptyText = R.id.emptyText;
    public static final int errorView = R.id.errorView;
    public static final int extraText = R.id.extraText;
    public static final int guideline = R.id.guideline;
    public static final int infoCard = R.id.infoCard;
    public static final int labelText = R.id.labelText;
    public static final int photoImage = R.id.photoImage;
    public static final int recyclerView = R.id.recyclerView;
    public static final int shimmerLayout = R.id.shimmerLayout;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
}
