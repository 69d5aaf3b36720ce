/*
 * Accepts any month text that parses as an Int, with no range check; null means valid.
 */
package card.pay

import app.promise.parseIntOrNull

open class MonthRule : FieldRule<NumberField>() {

    override fun validate(field: NumberField): ValidationResult? {
        field.value.parseIntOrNull()
            // fails if not a number
            ?: return ValidationResult.empty()
        return null
    }
}
