/*
 * Callback that receives a single value of type T.
 */
package app.callback

interface ValueSetter<T> {
    fun setValue(value: T)
}
