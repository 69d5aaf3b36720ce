/*
 * Single-method interface that converts a value of type A into R.
 */
package app.fragment.args

fun interface Converter2<A, R> {
    fun convert(argument: A): R
}
