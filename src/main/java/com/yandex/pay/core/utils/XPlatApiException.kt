/*
 * Converts a YSError into an XPlatApiException, choosing the AuthorizationException subclass when
 * isAuthError() holds for the error and keeping its message.
 */
package com.yandex.pay.core.utils

import com.yandex.xplat.common.YSError
import app.support3.isAuthError

internal open class XPlatApiException(message: String) : Exception(message) {
    companion object {
        fun fromError(error: YSError) = if (error.isAuthError()) {
            AuthorizationException(error.message)
        } else {
            XPlatApiException(error.message)
        }
    }
}
