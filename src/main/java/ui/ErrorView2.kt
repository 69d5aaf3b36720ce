/*
 * Declares a refreshable view that shows an error given as text.
 */
package ui

interface ErrorView2 : Updatable<ErrorView2> {

    fun setError(error: String)
}
