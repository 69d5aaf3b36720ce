/*
 * Result returned by a field rule on failure. It can carry an optional error message resource.
 */
package card.pay

class ValidationResult(public val customErrorMessageRes: Int?) {

    companion object {
        /**
         * A single shared instance with no message, returned by every empty call.
         */
        private val EMPTY: ValidationResult = ValidationResult(null)
        public fun empty(): ValidationResult {
            return EMPTY
        }
    }

}
