/*
 * Adds a TextWatcher that strips non-digits from a card number and groups the digits again with
 * spaces. Up to 16 digits are split into blocks of four; longer numbers get one space after the
 * ninth digit. The callback gets only the digits. The text from before each edit is kept in last,
 * so the cursor moves past a newly inserted space only when digits were added.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private val fourDigitRegex = "(\\d{4})(?=\\d)".toRegex()
private val nineDigitRegex = "(\\d{9})(?=\\d)".toRegex()
private val nonDigitRegex = "\\D".toRegex()

fun EditText.addCardNumberFormatter(cardNumberChanged: (String) -> Unit) {

    var last = text.toString()

    fun format(string: String): String = string.replace(nonDigitRegex, "")

    // True when the edit added no digits, so deleting or replacing text never moves the cursor
    // forward.
    fun isNotLonger(newText: String): Boolean = format(newText).length <= format(last).length

    fun isTextSelected(): Boolean = selectionStart != selectionEnd

    // Skips the cursor over an inserted space while digits are being added
    fun moveCursorPastSpace(newText: String) {
        val cursor = selectionStart
        if (!isTextSelected()) {
            text.getOrNull(cursor).let {
                if (it == ' ' && !isNotLonger(newText)) {
                    setSelection(cursor + 1)
                }
            }
        }
    }

    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            s.let {
                val originalText = s.toString()
                val formattedText = format(originalText).let {
                    when {
                        // For example, "4111111111111111" becomes "4111 1111 1111 1111". The
                        // lookahead needs another digit after each block, so no space is added
                        // after the last one.
                        it.length <= 16 -> it.replace(fourDigitRegex, "$1 ")
                        else -> it.replace(nineDigitRegex, "$1 ")
                    }
                }
                if (originalText != formattedText) {
                    moveCursorPastSpace(it.toString())
                    // The cursor is adjusted before the whole text is replaced. The replacement
                    // runs this watcher again, and that second pass finds the text already
                    // formatted.
                    it.replace(0, originalText.length, formattedText)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            last = text.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            cardNumberChanged(format(s.toString()))
        }
    })
}
