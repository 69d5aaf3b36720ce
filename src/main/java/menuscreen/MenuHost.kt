package menuscreen

/**
 * Common interface for menu controller.
 */
interface MenuHost {

    /**
     * Show screen.
     * @param screen screen to be shown.
     */
    fun showScreen(screen: ScreenSizeListener)

    /** Show or hide the main menu.
     * @param isVisible true - show, false - hide.
     */
    fun setVisible(isVisible: Boolean)
}
