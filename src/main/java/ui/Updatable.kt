/*
 * Declares refresh, which copyFrom calls after setting a row's properties.
 */
package ui

interface Updatable<T> {
    fun refresh()
}
