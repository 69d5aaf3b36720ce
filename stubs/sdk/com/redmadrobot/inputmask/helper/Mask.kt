// Replacement for the unserved input-mask library (com.redmadrobot:input-mask-android): formats and extracts
// text by a mask. In the mask, [0] is a digit, [9] an optional digit, [A]/[a] a letter/optional letter, [_]/[-]
// a letter or digit/optional one; {x} is a fixed character that goes into the extracted value; any other
// character is a fixed character shown only. Example: "+{7} ([000]) [000]-[00]-[00]" turns "9123456789" into
// "+7 (912) 345-67-89" with the extracted value "79123456789".
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String) {

    private class Token(val char: Char, val slot: Char?, val extracted: Boolean)

    class Result(val formattedText: CaretString, val extractedValue: String, val affinity: Int, val complete: Boolean)

    private val tokens = mutableListOf<Token>().apply {
        var bracket: Char? = null
        var escaped = false
        for (c in format) {
            when {
                escaped -> { add(Token(c, null, bracket == '{')); escaped = false }
                c == '\\' -> escaped = true
                c == '[' || c == '{' -> bracket = c
                c == ']' || c == '}' -> bracket = null
                bracket == '[' -> add(Token(c, c, true))
                else -> add(Token(c, null, bracket == '{'))
            }
        }
    }

    private fun fits(slot: Char, c: Char) = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    private fun optional(slot: Char) = slot == '9' || slot == 'a' || slot == '-'

    fun apply(text: CaretString): Result {
        val input = text.string
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete ?: false
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var caret = -1
        var j = 0
        var complete = true
        for ((index, token) in tokens.withIndex()) {
            if (caret < 0 && j >= text.caretPosition) caret = formatted.length
            val slot = token.slot
            if (slot == null) {
                if (j >= input.length && !autocomplete) {
                    complete = tokens.drop(index).none { it.slot != null && !optional(it.slot) }
                    break
                }
                if (j < input.length && input[j] == token.char) j++
                formatted.append(token.char)
                if (token.extracted) extracted.append(token.char)
                continue
            }
            while (j < input.length && !fits(slot, input[j])) j++
            if (j < input.length) {
                formatted.append(input[j])
                extracted.append(input[j])
                j++
            } else if (!optional(slot)) {
                complete = false
                break
            }
        }
        if (caret < 0 || j <= text.caretPosition) caret = formatted.length
        return Result(CaretString(formatted.toString(), caret, text.caretGravity), extracted.toString(), 0, complete)
    }
}
