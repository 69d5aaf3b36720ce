/*
 * These Rx helpers tie subscriptions to CompositeDisposable or SerialDisposable holders under
 * several alias names. They also turn a Single's outcome into a Kotlin Result and map any
 * Throwable to an ErrorInfo with a user-facing message and an ErrorType. toErrorInfo does the main
 * work: it unwraps composites, classifies HTTP and I/O failures, and reads an API error body for
 * the message.
 */
package app.ui.insets

import app.core.R
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.exceptions.CompositeException
import java.io.IOException
import logging.Logger2
import org.json.JSONObject
import retrofit2.HttpException
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer

/**
 * Upstream errors become Result.failure values, so the returned Single emits them as ordinary
 * items.
 */
fun <T : Any> Single<T>.toResultSingle(): Single<Result<T>> = this
    .map { Result.success(it) }
    .onErrorReturn { Result.failure(it) }

/**
 * With a null container the subscription is added nowhere, and the call returns null.
 */
fun Disposable.disposeIn(container: CompositeDisposable?) = container?.add(this)

fun Disposable.disposeInOther(container: CompositeDisposable?) = container?.add(this)

/**
 * Adds to the bag, which disposes it with the others; the names below do the same.
 */
fun Disposable.disposeBy(bag: CompositeDisposable) = bag.add(this)

fun Disposable.disposedBy(bag: CompositeDisposable) = bag.add(this)

fun Disposable.disposeWith(bag: CompositeDisposable) = bag.add(this)

fun Disposable.disposeOn(bag: CompositeDisposable) = bag.add(this)

fun Disposable.attachTo(bag: CompositeDisposable) = bag.add(this)

fun Disposable.bindTo(bag: CompositeDisposable) = bag.add(this)

fun Disposable.addToBag(bag: CompositeDisposable) = bag.add(this)

/**
 * Replaces what the holder held before: the earlier subscription is disposed.
 */
fun Disposable.setTo(holder: SerialDisposable) = holder.set(this)

/**
 * Clearing disposes everything the bag held, so this becomes its only member. The add returns
 * false when the bag is already disposed.
 */
fun Disposable.setTo(bag: CompositeDisposable): Boolean {
    bag.clear()
    return bag.add(this)
}

fun Disposable.assignTo(holder: SerialDisposable) = setTo(holder)

fun Disposable.assignTo(bag: CompositeDisposable) = setTo(bag)

fun <T : Any> Single<T>.toResult(): Single<Result<T>> = toResultSingle()

fun <T : Any> Single<T>.asResult(): Single<Result<T>> = toResultSingle()

fun Throwable.convertToErrorInfo(): ErrorInfo = toErrorInfo()

fun Throwable.logError() = Logger2.logError(this)

fun Throwable.toErrorInfo(): ErrorInfo {
    val errorMessageForbidden = TextContainer.fromRes(R.string.error_forbidden)
    val errorMessageNoConnection = TextContainer.fromRes(R.string.error_no_internet)
    val errorMessage = TextContainer.fromRes(R.string.error_unknown)
    return when (this) {
        is CompositeException -> {
            // Classifies the first cause that isn't a breadcrumb, such as the original error
            // wrapped by BreadcrumbMapper. A composite holding only breadcrumbs counts as unknown.
            val notBreadcrumbException = exceptions.find { it !is BreadcrumbException }
            if (notBreadcrumbException != null)
                notBreadcrumbException.toErrorInfo()
            else
                ErrorInfo(message = errorMessage, type = ErrorType.UNKNOWN, throwable = this)
        }
        is HttpException -> when {
            // Both 401 and 403 map to the forbidden type without parsing the body.
            code() == 403 || code() == 401 ->
                ErrorInfo(
                    message = errorMessageForbidden,
                    type = ErrorType.API_FORBIDDEN,
                    throwable = this,
                    code = code()
                )
            else -> try {
                // Expects a body shaped like {"error":{"message":...}}, and any failure while
                // parsing falls through to the catch below.
                ErrorInfo(
                    message = TextContainer.fromString(
                        JSONObject(response()?.errorBody()?.string())
                            .getJSONObject("error")
                            .also {
                                // The body has already been read into a string at this point, and
                                // it is closed once the error object is found.
                                response()?.errorBody()?.close()
                            }
                            .getString("message")
                    ),
                    type = ErrorType.API_ERROR,
                    throwable = this,
                    code = code()
                )
            } catch (e: Exception) {
                // Uses the parsing exception's message when there is one, otherwise the generic
                // unknown-error text, and keeps API_ERROR and the HTTP code.
                ErrorInfo(
                    message = e.message?.let { TextContainer.fromString(it) } ?: errorMessage,
                    type = ErrorType.API_ERROR,
                    throwable = this,
                    code = code()
                )
            }
        }
        is IOException ->
            ErrorInfo(message = errorMessageNoConnection, type = ErrorType.NO_INTERNET, throwable = this)
        else ->
            ErrorInfo(message = errorMessage, type = ErrorType.UNKNOWN, throwable = this)
    }
}

/**
 * Throws IllegalArgumentException while the relay holds no value.
 */
fun <T> BehaviorRelay<T>.requireValue(): T = requireNotNull(value)
