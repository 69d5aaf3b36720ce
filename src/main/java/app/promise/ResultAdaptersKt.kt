/*
 * Maps a Result to a Promise: resolved on success, rejected with its error otherwise.
 */
package app.promise

inline fun <T : Any> toUiResult(result: Result<T>): Promise<T> =
        if (result.isSuccess) {
            resolved(result.getValue())
        } else {
            rejected(result.getError())
        }
