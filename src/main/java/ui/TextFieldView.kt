/*
 * Declares a text field with an image, a settable value, focus control, error display and a
 * string-to-string formatter; MaskType names full and masked modes.
 */
package ui

import card.pay.ValidationResult

interface TextFieldView {
    fun setImage(image: Int)
    fun setTextFieldValue(value: String)
    fun getTextFieldValue(): String
    val hasFocus: Boolean
    fun setOnError(block: (Int) -> Unit)
    fun setContentFormatter(formatter: (String) -> String)
    fun setOnFinishEditing(block: () -> Unit)
    fun clearFocus()
    fun requestFocus()
    fun showError(error: ValidationResult): Boolean

    enum class MaskType {
        FULL,
        MASKED
    }
}
