/*
 * Contract for turning a priority, optional tag and message into text.
 */
package app.logging

internal interface LogFormatter {

    fun format(priority: Int, tag: String?, message: String): String
}
