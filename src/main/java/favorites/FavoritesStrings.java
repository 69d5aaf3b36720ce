/*
 * Re-exports string resource ids from R as static int fields under the names their callers use.
 */
package favorites;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class FavoritesStrings {
    public static final int addressNotSelected = R.string.favorites_address_not_selected;
    /**
     * The auth fields and the noFavorites fields each give a title, subtitle, icon and button
     * text, and the icons too are string resources.
     */
    public static final int authButton = R.string.favorites_auth_button;
    public static final int authIcon = R.string.favorites_auth_icon;
    public static final int authSubtitle = R.string.favorites_auth_subtitle;
    public static final int authTitle = R.string.favorites_auth_title;
    public static final int noFavoritesButton = R.string.favorites_no_favorites_button;
    public static final int noFavoritesIcon = R.string.favorites_no_favorites_icon;
    public static final int noFavoritesSubtitle = R.string.favorites_no_favorites_subtitle;
    public static final int noFavoritesTitle = R.string.favorites_no_favorites_title;
}
