/*
 * Input filter that removes letters and the symbols in forbiddenChars from typed or pasted text.
 * It returns what remains of source, or an empty replacement when source is null.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned

class SymbolInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        fun Char.isForbidden() = forbiddenChars.contains(this)
        return source?.subSequence(start, end)?.filterNot { it.isForbidden() || it.isLetter() } ?: ""
    }

    companion object {
        private val forbiddenChars = listOf('#', ',', '*', '/', ';', '.')
    }
}
