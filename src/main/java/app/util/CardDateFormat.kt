/*
 * Adds a TextWatcher that puts a slash after the first two characters of a card expiry date and
 * sends each change to the callback. It saves the text from before each edit in last, so a slash
 * the user just deleted is not added back.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private const val DATE_DELIMITER = '/'

fun EditText.addCardDateFormatter(cardDateChanged: (String) -> Unit) {

    var last = text.toString()

    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            s.let {
                val enteredDate = it.toString()
                // Insert the delimiter after the month once two digits are typed, unless it was just deleted
                if (!enteredDate.contains(DATE_DELIMITER) && enteredDate.length >= 2 && !last.contains(DATE_DELIMITER)) {
                    // Editing s runs this watcher again. On that second pass the text already has
                    // the slash, so nothing more is inserted. For example, "12" becomes "12/".
                    it.replace(2, 2, DATE_DELIMITER.toString())
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            last = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            cardDateChanged(s.toString())
        }
    })
}
