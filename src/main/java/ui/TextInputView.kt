/*
 * Declares a text input with a nullable current value, a length limit, focus state, error display
 * and callbacks.
 */
package ui

import card.pay.ValidationResult

interface TextInputView {

    val textFieldValue: String?

    fun setMaxLength(length: Int)

    fun setOnError(block: (Int) -> Unit)

    fun setOnFinishEditing(block: () -> Unit)

    fun clearFocus()

    fun showError(error: ValidationResult): Boolean
    val hasFocus: Boolean
}
