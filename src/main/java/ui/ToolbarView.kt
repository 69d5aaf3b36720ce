/*
 * Declares a refreshable toolbar with a back-button handler and a root flag.
 */
package ui

interface ToolbarView : Updatable<ToolbarView> {
    fun setOnBackButtonClick(block: () -> Unit)

    fun setRoot(isRoot: Boolean)
}
