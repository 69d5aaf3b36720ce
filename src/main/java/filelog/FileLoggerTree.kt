/*
 * Sends Android-priority log calls into rotating files through java.util.logging. The Builder
 * creates the directory and builds the file path. It then makes a logger with a FileHandler
 * bounded by bytes per file and file count, whose formatter writes each message as is. At log
 * time, a record that passes skipLog is formatted by the inherited formatter, its priority is
 * mapped to a logging Level, and it is handed to that logger on the caller's thread or in a
 * coroutine on the given scope.
 */
package filelog

import android.util.Log
import fr.bipi.tressence.base.FormatterPriorityTree
import fr.bipi.tressence.common.filters.Filter
import fr.bipi.tressence.common.filters.NoFilter
import fr.bipi.tressence.common.formatter.Formatter as LogFormatter
import fr.bipi.tressence.common.formatter.LogcatFacileFormatter
import fr.bipi.tressence.common.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

open class FileLoggerTree(
    private val logger: Logger,
    private val fileHandler: FileHandler?,
    private val path: String,
    private val nbFiles: Int,
    priority: Int,
    filter: Filter,
    formatter: LogFormatter,
    private val loggingCoroutineScope: CoroutineScope?
) : FormatterPriorityTree(
    priority,
    filter,
    formatter
) {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // When skipLog returns true the record is dropped before any file work.
        if (skipLog(priority, tag, message, t)) return

        // Without a scope the record is written synchronously on the caller's thread
        if (loggingCoroutineScope == null) {
            logToFile(priority, tag, message, t)
        } else {
            // Each record gets its own coroutine, so with a multi-threaded dispatcher writes may
            // reach the file out of call order.
            loggingCoroutineScope.launch {
                logToFile(priority, tag, message, t)
            }
        }
    }

    // Maps android.util.Log priorities to java.util.logging levels
    private fun Int.toJulLevel(): Level =
        when (this) {
            // ASSERT and ERROR both become SEVERE, so the file cannot tell them apart; for
            // example, Log.DEBUG becomes FINE.
            Log.ASSERT -> Level.SEVERE
            Log.DEBUG -> Level.FINE
            Log.ERROR -> Level.SEVERE
            Log.INFO -> Level.INFO
            Log.VERBOSE -> Level.FINER
            Log.WARN -> Level.WARNING
            else -> Level.FINEST
        }

    // Failures while writing are captured in the result instead of being thrown
    private fun logToFile(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) = runCatching {
        // format is inherited from the parent tree and applies the configured formatter, so the
        // file line is that formatter's text.
        logger.log(priority.toJulLevel(), format(priority, tag, message))
        // A throwable is logged as a second record at the same level with an empty message.
        t?.run { logger.log(priority.toJulLevel(), "", t) }
    }

    class Builder {
        private var append: Boolean = true
        private var coroutineScope: CoroutineScope? = null
        private var fileName = "log"
        private var directory: String = ""
        private var priority: Int = Log.INFO
        private var tagFilter: Filter = NoFilter.INSTANCE
        private var formatter: LogFormatter = LogcatFacileFormatter.INSTANCE
        /**
         * 1024 * 1024 gives 1,048,576 bytes per file before the handler rotates to the next of
         * maxFiles files.
         */
        private var maxBytes: Int = 1024 * 1024
        private var maxFiles: Int = 3

        /**
         * Passing false makes the FileHandler in build overwrite existing log files instead of
         * appending to them.
         */
        fun setAppend(f: Boolean): Builder {
            this.append = f
            return this
        }

        @Throws(IOException::class)
        fun build(): FileLoggerTree {
            File(directory).run {
                if (!isDirectory) {
                    mkdirs()
                }
            }
            val path = FileUtils.combinePath(directory, fileName)

            val logger = NamedLogger.create("FileLoggerTree")
            // ALL lets every level through; filtering happens earlier, in log.
            logger.level = Level.ALL

            // Reuses the logger's first handler only when it is a FileHandler; otherwise a new one
            // is built from the size, count and append settings.
            val fileHandler = logger.handlers.firstOrNull() as? FileHandler
                ?: run {
                    val newFileHandler = FileHandler(
                        path,
                        maxBytes,
                        maxFiles,
                        append
                    )
                    // Lines hold only the text already formatted by format.
                    newFileHandler.formatter = MessageFormatter()
                    // Attaching the handler is what lets logger.log in logToFile reach the file.
                    logger.addHandler(newFileHandler)
                    newFileHandler
                }
            return FileLoggerTree(
                logger,
                fileHandler,
                path,
                maxFiles,
                priority,
                tagFilter,
                formatter,
                coroutineScope
            )
        }

        fun setDirectory(dn: String): Builder {
            this.directory = dn
            return this
        }

        /**
         * FileHandler rejects a count below one, so build then throws IllegalArgumentException.
         */
        fun setMaxFiles(f: Int): Builder {
            this.maxFiles = f
            return this
        }

        fun setFileName(fn: String): Builder {
            this.fileName = fn
            return this
        }

        fun setPriority(p: Int): Builder {
            this.priority = p
            return this
        }

        /**
         * FileHandler treats zero as no size limit, so one file grows without rotating; a negative
         * value makes build throw.
         */
        fun setMaxBytes(nbBytes: Int): Builder {
            this.maxBytes = nbBytes
            return this
        }

        companion object
    }

    companion object

    /**
     * Subclassing gives access to the protected Logger constructor, making a logger with no
     * resource bundle that is not registered with LogManager.
     */
    private class NamedLogger(name: String) : Logger(name, null) {
        companion object Factory {
            fun create(name: String): Logger = NamedLogger(name)
        }
    }

    // Writes only the already formatted message, without any extra decoration
    private class MessageFormatter : Formatter() {
        override fun format(record: LogRecord): String = record.message
    }
}
