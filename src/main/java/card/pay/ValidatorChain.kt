/*
 * Applies its rules in insertion order and returns the first non-null ValidationResult, or null if
 * all of them pass or the chain is empty. addValidator returns this, so calls can be chained.
 */
package card.pay

class ValidatorChain<T : PaymentField> : FieldRule<T>() {

    private val validators = mutableListOf<FieldRule<T>>()

    override fun validate(field: T): ValidationResult? {

        for (validator in validators) {
            val result = validator.validate(field)

            if (result != null) {
                return result
            }
        }

        return null
    }

    fun addValidator(validator: FieldRule<T>): ValidatorChain<T> {
        validators.add(validator)

        return this
    }
}
