/*
 * Declares a text field with a length limit, focus state, error display and callbacks, whose
 * formatter runs as an extension on the Editable content.
 */
package ui

import android.text.Editable
import card.pay.ValidationResult

interface ContentTextFieldView {

    fun setMaxLength(maxChars: Int)
    fun getTextFieldValue(): String
    val hasFocus: Boolean
    fun setOnError(block: (Int) -> Unit)
    fun setContentFormatter(block: Editable.(selectionStart: Boolean) -> Unit)
    fun setOnFinishEditing(block: () -> Unit)
    fun setOnValueChanged(block: () -> Unit)
    fun clearFocus()

    fun showError(error: ValidationResult): Boolean
}
