package app.promise

import app.support3.threadFactory
import com.yandex.xplat.common.YSError
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The executor service that promise bodies and handlers run on.
 */
sealed class PromiseExecutor(service: ExecutorService) : ExecutorService by service {
    /**
     * Where the handlers of a promise made on this executor run.
     */
    open fun handlerExecutor(): PromiseExecutor = this

    class ExecutorServicePromiseExecutor(service: ExecutorService) : PromiseExecutor(service)

    class CachedPoolPromiseExecutor(service: ExecutorService) : PromiseExecutor(service)
}

object ExecutorFactory {
    /**
     * A cached pool of daemon threads that all carry this name.
     */
    fun create(name: String): ExecutorService = Executors.newCachedThreadPool(threadFactory(name, true))

    fun wrapError(error: Throwable): YSError =
        error as? YSError ?: YSError(error.message ?: error.javaClass.name, error)
}

/**
 * Reports rejections that no handler was attached to.
 */
class UnhandledErrors<E : Throwable> {
    fun report(error: E) {
        LoggerRegistry.log("Unhandled promise rejection: ${error.message}")
    }
}
