/*
 * fail throws a YSError with the message; its Nothing return type lets callers use it as an
 * expression.
 */
package app.promise

import com.yandex.xplat.common.YSError

object Preconditions {
    fun fail(message: String): Nothing = throw YSError(message)
}
