package menuscreen

/**
 * Screen shown together with the main menu. It adapts itself to the height passed to [setHeight].
 */
sealed interface ScreenSizeListener {

    /** Sets the height available to the screen. */
    fun setHeight(newHeight: Int)

    /** Marker interface for settings screen. */
    interface SettingsScreen : ScreenSizeListener

    /**
     * Marker interface for modal screens; asRootMenu maps them to ActiveIconMenuItem.
     */
    interface ModalScreen : ScreenSizeListener
    /** Marker interface for tab screens. */
    interface TabScreen : ScreenSizeListener
}
