/*
 * Kotlin's lazy: create runs once, on first access, synchronized across threads.
 */
package pay.utils

fun <T> createLazy(create: () -> T): Lazy<T> = lazy(create)
