package menuscreen

/** Maps [ScreenSizeListener] to [MenuItemBase] (the design of the menu view). */
internal fun ScreenSizeListener.asRootMenu(): MenuItemBase = when (this) {
    is ScreenSizeListener.TabScreen -> MenuItemBase.InactiveIconMenuItem
    is ScreenSizeListener.ModalScreen -> MenuItemBase.ActiveIconMenuItem
    is ScreenSizeListener.SettingsScreen -> MenuItemBase.BadgeMenuItem
}
