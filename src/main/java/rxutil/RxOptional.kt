package rxutil

import io.reactivex.Single

/**
 * Never fails: the value, or an empty result (getOrNull() == null) when the source fails.
 */
fun <T : Any> Single<T>.asOptional(): Single<Result<T>> =
    map { Result.success(it) }.onErrorReturn { Result.failure(it) }
