package favorites;

import com.talvovan.client.R;

/**
 * Dimensions from R under the names their callers use.
 */
public final class FavoritesDimens {
    public static final int edgeSpacing = R.dimen.favorites_edge_spacing;
    public static final int itemSpacing = R.dimen.favorites_item_spacing;
}
