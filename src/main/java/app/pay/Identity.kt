/*
 * Wraps an identity string so that it is type-distinct from other strings.
 */
package app.pay

@JvmInline
value class Identity(val value: String)
