/*
 * Wraps one read-only value of any type, which may be null.
 */
package app.promise

open class ValueHolder<T>(val value: T)
