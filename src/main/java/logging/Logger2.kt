/*
 * Sends every log call to Timber's global facade, so the planted trees decide the output. Many
 * methods are aliases for one level: d, logd and debug log at debug, info and logMessage at info,
 * warn and logWarning at warning, and the rest at error. @JvmStatic lets Java call them as static
 * methods.
 */
package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to Timber, so the planted trees decide what is kept.
 */
object Logger2 {

    /**
     * A tree to plant; crash reporting and file logging extend it.
     */
    abstract class Tree : Timber.Tree()

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun d(throwable: Throwable?) = Timber.d(throwable)

    /**
     * Timber takes the throwable first, so the arguments are swapped here; exception does the same
     * at error level.
     */
    @JvmStatic
    fun d(message: String, throwable: Throwable?) = Timber.d(throwable, message)

    @JvmStatic
    fun logd(message: String) = Timber.d(message)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    /**
     * Timber.tag sets the tag only for the next log call on the current thread, so the tag and the
     * message go in one chained call.
     */
    @JvmStatic
    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    @JvmStatic
    fun logDebug(tag: String, message: String) = Timber.tag(tag).d(message)

    /**
     * A throwable is logged with its stack trace, anything else as its text.
     */
    @JvmStatic
    fun log(message: Any?) = if (message is Throwable) Timber.d(message) else Timber.d(message.toString())

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun info(tag: String, message: String) = Timber.tag(tag).i(message)

    @JvmStatic
    fun logMessage(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun logWarning(message: String) = Timber.w(message)

    @JvmStatic
    fun error(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    /**
     * A null message logs the text "null", since toString on a null Any? returns it.
     */
    @JvmStatic
    fun errorMessage(message: Any?) = Timber.e(message.toString())

    @JvmStatic
    fun logError(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun logError(message: String) = Timber.e(message)

    @JvmStatic
    fun logError(tag: String, throwable: Throwable?) = Timber.tag(tag).e(throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun exception(message: String, throwable: Throwable?) = Timber.e(throwable, message)

    @JvmStatic
    fun report(tag: String, message: String) = Timber.tag(tag).e(message)
}
