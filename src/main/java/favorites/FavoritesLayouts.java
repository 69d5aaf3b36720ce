package favorites;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class FavoritesLayouts {
    public static final int fragmentFavorites = R.layout.fragment_favorites;
    public static final int itemFavoritesPlace = R.layout.item_favorites_place;
}
