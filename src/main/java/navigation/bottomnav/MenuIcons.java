/*
 * Gives ten drawable ids from R constant names in pairs: each base name has an _ACTIVE and an
 * _INACTIVE drawable, and a caller picks one of each pair.
 */
package navigation.bottomnav;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class MenuIcons {
    public static final int ACTIVE_ICON_ACTIVE = R.drawable.ic_menu_active_icon_active;
    public static final int ACTIVE_ICON_INACTIVE = R.drawable.ic_menu_active_icon_inactive;
    public static final int BADGE_ACTIVE = R.drawable.ic_menu_badge_active;
    public static final int BADGE_INACTIVE = R.drawable.ic_menu_badge_inactive;
    public static final int DISABLED_ACTIVE = R.drawable.ic_menu_disabled_active;
    public static final int DISABLED_INACTIVE = R.drawable.ic_menu_disabled_inactive;
    public static final int INACTIVE_ICON_ACTIVE = R.drawable.ic_menu_inactive_icon_active;
    public static final int INACTIVE_ICON_INACTIVE = R.drawable.ic_menu_inactive_icon_inactive;
    public static final int UNCHECKED_ACTIVE = R.drawable.ic_menu_unchecked_active;
    public static final int UNCHECKED_INACTIVE = R.drawable.ic_menu_unchecked_inactive;
}
