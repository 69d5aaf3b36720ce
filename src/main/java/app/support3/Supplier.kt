package app.support3

/**
 * Supplier callback is used for providing a value on demand
 * @param T - a type of a value

 */
fun interface Supplier<T> {
    /**
     * The result is nullable, so callers must handle a missing value.
     */
    operator fun invoke(): T?
}
