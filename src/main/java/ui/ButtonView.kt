/*
 * Declares a refreshable titled button with a disabled flag, a click handler and one of four
 * states.
 */
package ui

interface ButtonView : Updatable<ButtonView> {
    fun setState(state: ButtonState)

    fun setDisabled(disabled: Boolean)

    fun setTitle(title: String)

    fun setOnClick(onClick: () -> Unit)

    enum class ButtonState {
        PROGRESS,
        DONE,
        NORMAL,
        ERROR
    }
}
