/*
 * Sets up an EditText for phone entry. It tints the hint prefix, blocks letters and some symbols,
 * and adds a PhoneNumberFormattingTextWatcher. The watcher sends each change to the callback and
 * keeps a '+' at the start. The first correction can insert the phone_prefix string instead of a
 * bare '+'. After that, or once any edit begins from non-empty text, only '+' is inserted. The
 * platform formatter runs after the '+' handling.
 */
package app.util

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.widget.EditText
import app.R

fun EditText.attachPhoneFormatter(
    onPhoneChanged: (String) -> Unit,
) {
    tintHintAccent()
    filters += SymbolInputFilter()
    addTextChangedListener(
        object : PhoneNumberFormattingTextWatcher() {
            private var isFirst = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // After an edit starts from existing text, later corrections insert only '+' and
                // never the full prefix.
                if (!s.isNullOrEmpty() && isFirst) isFirst = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                onPhoneChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
                isCursorVisible = true
                var numberOfPluses = 0
                for (i in 0 until s.length) if (s[i] == '+') numberOfPluses++
                if (numberOfPluses > 1) {
                    // Drop everything before the next '+' after the first character
                    val pos = s.indexOf('+', 1)
                    // For "+7+123", the next '+' after the first character is at index 2. "+7" is
                    // deleted, leaving "+123".
                    s.delete(0, pos)
                } else if (s.firstOrNull() != '+') {
                    if (isFirst) {
                        val plus = context.getString(R.string.phone_prefix)
                        s.insert(0, plus)
                        isFirst = false
                        isCursorVisible = true
                    } else {
                        s.insert(0, "+")
                    }
                }
                // The platform formatting runs last, on the text after the '+' correction.
                super.afterTextChanged(s)
            }
        }
    )
}
