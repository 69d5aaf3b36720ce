// Replacement for the unserved input-mask library (com.redmadrobot:input-mask-android): a text watcher that
// formats an edit text by the mask as the user types and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/**
 * Reapplies the mask after each edit, backward when text was only removed; a flag stops its own
 * replace from re-entering, and the listener then gets completeness, extracted and formatted text.
 */
class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Mask(format)
    private var deleting = false
    private var applying = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        deleting = before > 0 && count == 0
    }

    override fun afterTextChanged(edit: Editable) {
        if (applying) return
        applying = true
        val gravity = if (deleting) CaretString.CaretGravity.BACKWARD(false) else CaretString.CaretGravity.FORWARD(false)
        val caret = field.selectionEnd.takeIf { it >= 0 } ?: edit.length
        val result = mask.apply(CaretString(edit.toString(), caret, gravity))
        val formatted = result.formattedText.string
        if (formatted != edit.toString()) edit.replace(0, edit.length, formatted)
        field.setSelection(result.formattedText.caretPosition.coerceIn(0, edit.length))
        applying = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
    }

    companion object {
        @JvmStatic
        fun installOn(field: EditText, format: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(format, field, valueListener).also { field.addTextChangedListener(it) }
    }
}
