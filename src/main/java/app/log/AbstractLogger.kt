/*
 * Drops messages below a minimum level and passes the rest to the subclass's write. Levels compare
 * by declaration order, so with minimum INFO, debug is dropped while info and error are written.
 * logLazy builds its message only when the level passes.
 */
package app.log

abstract class AbstractLogger(
    private val minLevel: LogLevel
) {

    private fun isEnabled(level: LogLevel): Boolean =
        minLevel <= level

    private fun log(level: LogLevel, msg: String) {
        if (isEnabled(level)) {
            write(level, msg)
        }
    }

    abstract fun write(level: LogLevel, msg: String)

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun isLoggable(lvl: LogLevel) =
        minLevel <= lvl

    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isLoggable(lvl)) {
            log(lvl, msg())
        }
    }
}
