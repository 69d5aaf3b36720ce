/*
 * A BottomNavView that keeps no state and ignores every call except bind. bind only applies bottom
 * insets to the given view, and the click callbacks are never stored. The bar's clicks, badges,
 * header, selection and visibility are therefore left untouched.
 */
package app.bottomnav

import app.ui.insets.applyBottomInsets
import com.talvovan.uikit.bottomNav.BBNavBottomView
import menuscreen.MenuItemBase

internal class NoOpBottomNavView : BottomNavView {
    override fun setMenuItems(navItems: List<MenuItemBase>) {}

    override fun unbind() {}

    override fun bind(
        bottomNavView: BBNavBottomView,
        cardClickListener: () -> Unit,
        onMenuPressed: (MenuItemBase?, MenuItemBase) -> Unit
    ) {
        bottomNavView.applyBottomInsets()
    }

    override fun setHeader(header: String, subheader: String) {}
    override fun setRootMenuBadge(rootMenu: MenuItemBase, count: Int) {}
    override fun setVisibleAnimated(isVisible: Boolean) {}
    override fun closeMenu() {}
    override fun selectRootMenu(rootMenu: MenuItemBase) {}
}
