/*
 * Gives each menu design a fixed pair of icon resources from MenuIcons, exposed through MenuItem2
 * as activeIcon and inactiveIcon. The private constructor limits the designs to the five objects
 * declared here, so when-expressions over them can be exhaustive. UncheckedMenuItem and
 * DisabledMenuItem override isSelectable to false, while the other three keep the interface
 * default of true.
 */
package menuscreen

import bottommenu.MenuItem2
import navigation.bottomnav.MenuIcons

/** Defines all menu items design. */
sealed class MenuItemBase private constructor(
    private val inactiveIconRes: Int,
    private val activeIconRes: Int
) : MenuItem2 {

    object ActiveIconMenuItem : MenuItemBase(
        inactiveIconRes = MenuIcons.ACTIVE_ICON_INACTIVE,
        activeIconRes = MenuIcons.ACTIVE_ICON_ACTIVE
    )

    object InactiveIconMenuItem : MenuItemBase(
        inactiveIconRes = MenuIcons.INACTIVE_ICON_INACTIVE,
        activeIconRes = MenuIcons.INACTIVE_ICON_ACTIVE
    )

    object UncheckedMenuItem : MenuItemBase(
        inactiveIconRes = MenuIcons.UNCHECKED_INACTIVE,
        activeIconRes = MenuIcons.UNCHECKED_ACTIVE
    ) {
        override val isSelectable = false
    }

    object DisabledMenuItem : MenuItemBase(
        inactiveIconRes = MenuIcons.DISABLED_INACTIVE,
        activeIconRes = MenuIcons.DISABLED_ACTIVE
    ) {
        override val isSelectable = false
    }

    object BadgeMenuItem : MenuItemBase(
        inactiveIconRes = MenuIcons.BADGE_INACTIVE,
        activeIconRes = MenuIcons.BADGE_ACTIVE
    )

    override val activeIcon get() = activeIconRes
    override val inactiveIcon get() = inactiveIconRes
}
