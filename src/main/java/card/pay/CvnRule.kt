/*
 * Rejects a CVN token whose value does not parse as a Long; null means valid.
 */
package card.pay

import app.promise.parseLongOrNull

open class CvnRule : FieldRule<Token>() {

    override fun validate(field: Token): ValidationResult? {
        field.value.parseLongOrNull()
            ?: return ValidationResult.empty()
        return null
    }
}
