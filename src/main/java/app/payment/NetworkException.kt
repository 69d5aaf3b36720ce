/*
 * An Exception subclass with no message or cause, visible only within its module.
 */
package app.payment

internal class NetworkException : Exception()
