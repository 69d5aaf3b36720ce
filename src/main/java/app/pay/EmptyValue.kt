/*
 * Wraps a uid string as an inline value class and offers a factory for the empty case.
 */
package app.pay

@JvmInline
value class EmptyValue(val value: String) {
    companion object {
        fun empty(): EmptyValue {
            return EmptyValue("")
        }
    }
}
