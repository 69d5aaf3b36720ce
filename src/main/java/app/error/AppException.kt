/*
 * A Throwable that carries only a message and extends Throwable directly.
 */
package app.error

class AppException(s: String) : Throwable(s)
