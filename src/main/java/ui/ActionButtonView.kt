/*
 * Declares a refreshable action button with a text value, a disabled flag, a click handler and one
 * of five states.
 */
package ui

interface ActionButtonView : Updatable<ActionButtonView> {
    fun setState(state: ActionButtonState)

    fun setDisabled(disabled: Boolean)

    fun setValue(value: String)

    fun setOnClick(onClick: () -> Unit)

    enum class ActionButtonState {
        LOADING,
        CHECKING_OUT,
        CHECKED_OUT,
        NORMAL,
        ERROR
    }
}
