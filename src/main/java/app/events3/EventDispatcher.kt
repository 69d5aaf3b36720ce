/*
 * Contract for sending any number of untyped values in one dispatch call.
 */
package app.events3

interface EventDispatcher {
    fun dispatch(vararg what: Any)
}
