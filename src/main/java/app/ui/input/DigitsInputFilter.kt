/*
 * Input filter that keeps only those characters of each edit found in digits, so pasting "a1b2"
 * with digits "0123456789" inserts "12".
 */
package app.ui.input

import android.text.InputFilter
import android.text.Spanned

class DigitsInputFilter(private val digits: String) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {

        val sb = StringBuilder()
        for (i in start until end) {
            val char = source[i]
            if (digits.contains(char)) {
                sb.append(char)
            }
        }
        // A result is returned even when nothing was dropped.
        return sb
    }

}
