/*
 * Inserts a space at each spacer position, counted in original characters, and skips positions
 * that fall at or past the end.
 */
package card.pay

import app.promise.substr

public fun format(str: String, spacers: List<Int>): String {
    var formattedNumber = str
    var totalAdded = 0
    for (position in spacers) {
        // Each earlier insertion shifts later positions by one. For example, "4111111111111111"
        // with spacers 4, 8 and 12 puts spaces at 4, 9 and 14, which gives "4111 1111 1111 1111".
        val shiftedPos = position + totalAdded
        // A position equal to the current length is skipped, so "4111" with spacer 4 gets no
        // trailing space.
        if (shiftedPos < formattedNumber.length) {
            formattedNumber = formattedNumber.substr(0, shiftedPos) + " " + formattedNumber.substr(shiftedPos, formattedNumber.length)
            totalAdded++
        }
    }
    return formattedNumber
}
