/*
 * Logging contract; LoggerRegistry stores implementations and forwards message strings to them.
 */
package app.promise

interface XplatLogger {
    fun log(message: String)
}
