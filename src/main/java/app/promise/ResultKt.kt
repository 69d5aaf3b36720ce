/*
 * Shorthands for Result: failure keeps only the error, and success keeps a value that may be null.
 */
package app.promise

import com.yandex.xplat.common.YSError

fun <T : Any?> failure(error: YSError): Result<T> {
    return Result(null, error)
}

public fun <T : Any?> success(value: T): Result<T> {
    return Result(value, null)
}

fun unit() {}
