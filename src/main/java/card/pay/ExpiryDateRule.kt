/*
 * Checks a card expiry against an injectable current date; a bad year, bad month or past month
 * gives an empty ValidationResult, and null means valid.
 */
package card.pay

import app.promise.CurrentDate
import app.promise.parseIntOrNull

open class ExpiryDateRule(private val today: CurrentDate = CurrentDate()) :
    FieldRule<ExpiryField>() {

    override fun validate(field: ExpiryField): ValidationResult? {
        // Years compare as two digits: if currentYear is 31, years 31 to 81 pass; unparsable text
        // becomes 0.
        val currentYear = today.year % 100
        val nextMonth = today.month + 1
        val year = field.year.parseIntOrNull() ?: 0
        if (year < currentYear || year > currentYear + 50) {
            return ValidationResult.empty() // Invalid year
        }
        val month = field.month.parseIntOrNull() ?: 0
        if (month > 12 || month < 1) {
            return ValidationResult.empty() // Invalid month
        }
        if (year == currentYear && month < nextMonth) {
            // the current month is passed
            return ValidationResult.empty()
        }
        return null
    }
}
