/*
 * Wraps a possibly absent value; instances come only from of or empty.
 */
package app.payment

class Optional<T : Any> private constructor(val value: T?) {

    companion object {
        fun <T : Any> of(value: T) = Optional(value)

        fun <T : Any> empty() = Optional<T>(null)
    }

}
