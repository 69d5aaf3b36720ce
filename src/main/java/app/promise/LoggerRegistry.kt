/*
 * Keeps a process-wide map of named loggers in the companion. log and getLogger consult only the
 * entry under the default name, so log does nothing until setLogger has been called.
 */
package app.promise

open class LoggerRegistry {
    companion object LoggerRegistryAccessor {
        private val defaultLoggerName = "default"
        private val loggers: MutableMap<String, XplatLogger> = mutableMapOf()

        @JvmStatic
        fun log(message: String) {
            val logger = getLogger()
            logger?.log(message)
        }

        @JvmStatic
        fun getLogger(): XplatLogger? {
            return loggers[defaultLoggerName]
        }

        @JvmStatic
        fun setLogger(logger: XplatLogger) {
            setNamedLogger(defaultLoggerName, logger)
        }

        @JvmStatic
        fun setNamedLogger(name: String, value: XplatLogger) {
            // An existing entry under the same name is replaced.
            loggers[name] = value
        }
    }
}
