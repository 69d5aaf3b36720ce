/*
 * Base rule that validates one PaymentField type; toBuilder starts a ValidatorChain holding this
 * rule.
 */
package card.pay

abstract class FieldRule<T : PaymentField> {
    abstract fun validate(field: T): ValidationResult?

    fun toBuilder(): ValidatorChain<T> = ValidatorChain<T>().addValidator(this)
}
