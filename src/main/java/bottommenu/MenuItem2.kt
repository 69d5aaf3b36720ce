package bottommenu

/** Used to make icons design for menu item */
interface MenuItem2 {

    /** Icon shown when selected */
    val activeIcon: Int

    /** Whether the item can be selected; true unless overridden. */
    val isSelectable: Boolean
        get() = true

    /** Icon shown when not selected */
    val inactiveIcon: Int
}
