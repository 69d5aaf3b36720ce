/*
 * Declares a one-method callback that can be passed as a lambda.
 */
package pay.ui

fun interface ResultCallback {
    fun onResult()
}
