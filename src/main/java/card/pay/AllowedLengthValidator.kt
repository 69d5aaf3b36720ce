/*
 * Checks that a token's value has one of a set of allowed character counts, with the counts taken
 * from the card rules of a given network.
 */
package card.pay

import annotations.ExperimentalApi

class AllowedLengthValidator(private val lengths: List<Int>) : FieldRule<Token>() {

    companion object {
        @ExperimentalApi
        fun create(cardNetwork: CardNetwork?): AllowedLengthValidator {
            // A null network resolves to the default rules, so the allowed lengths become 12
            // through 19.
            val rules = CardRules.rulesFor(cardNetwork)
            return AllowedLengthValidator(lengths = rules.validLengths)
        }
    }

    override fun validate(item: Token): ValidationResult? {
        // Returns null when the length is listed, which means the check passed; an unlisted
        // length, such as 11 against the defaults, gets the shared empty result.
        if (lengths.contains(item.value.length)) {
            return null
        } else {
            return ValidationResult.empty()
        }
    }

}
