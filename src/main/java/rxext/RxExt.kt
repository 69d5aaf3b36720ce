package rxext

import app.ui.insets.toResult
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import ru.pridanor.core.extensions.BreadcrumbException

/**
 * Turns the outcome into a value: success and failure both arrive as a [Result].
 */
fun <T : Any> Single<T>.bindUtilLimited(): Single<Result<T>> = toResult()

/**
 * An error that may carry the breadcrumb of where its request was started.
 */
class Breadcrumb(private val cause: Throwable) {
    /** The breadcrumb when the error carries one, otherwise the error itself. */
    fun error(): Throwable =
        (cause as? CompositeException)?.exceptions?.firstOrNull { it is BreadcrumbException } ?: cause
}

fun breadcrumbOf(e: Throwable): Breadcrumb = Breadcrumb(e)
