/*
 * Contract for a bottom navigation bar wrapper. bind attaches a BBNavBottomView and click
 * callbacks, unbind detaches them, and the remaining methods pass menu, header, badge, selection
 * and visibility changes on to the bar.
 */
package app.bottomnav

import com.talvovan.uikit.bottomNav.BBNavBottomView
import menuscreen.MenuItemBase

interface BottomNavView {
    fun setMenuItems(navItems: List<MenuItemBase>)
    fun unbind()

    fun bind(
        bottomNavView: BBNavBottomView,
        cardClickListener: () -> Unit,
        onMenuPressed: (MenuItemBase?, MenuItemBase) -> Unit
    )

    fun setHeader(header: String, subheader: String)
    fun setRootMenuBadge(rootMenu: MenuItemBase, count: Int)
    fun setVisibleAnimated(isVisible: Boolean)
    fun closeMenu()
    fun selectRootMenu(rootMenu: MenuItemBase)
}
