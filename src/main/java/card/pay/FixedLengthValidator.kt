/*
 * Checks that a numeric field, used here for CVV, has exactly the CVV length from the network's
 * card rules.
 */
package card.pay

import annotations.ExperimentalApi

class FixedLengthValidator(private val length: Int) : FieldRule<NumberField>() {

    companion object {
        @ExperimentalApi
        public fun create(cardNetwork: CardNetwork?): FixedLengthValidator {
            val rules = CardRules.rulesFor(cardNetwork)
            // Amex gives 4, and every other network, including null, gives 3.
            return FixedLengthValidator(length = rules.cvvLength)
        }
    }

    override fun validate(item: NumberField): ValidationResult? {
        // Any other length, shorter or longer, fails with the shared empty result, and an exact
        // match returns null.
        if (item.value.length != length) {
            return ValidationResult.empty()
        } else {
            return null
        }
    }

}
