/*
 * Classifies pay SDK errors as authorization failures and wraps errors as XPlatApiException; API
 * errors are checked by HTTP code, transport errors by message text.
 */
package app.support3

import card.pay.ErrorKind
import com.yandex.pay.core.utils.XPlatApiException
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError
import com.yandex.xplat.yandex.pay.TransportError
import java.net.HttpURLConnection

internal fun YSError.isAuthError(): Boolean {
    when {
        this is APIError ->
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN)
                return true
        this is TransportError ->
            if (code == ErrorKind.badStatusCode)
                // Transport errors carry the status only inside the message, so text such as ":
                // 401" is searched for.
                if (message.contains(": ${HttpURLConnection.HTTP_UNAUTHORIZED}") || message.contains(
                        ": ${HttpURLConnection.HTTP_FORBIDDEN}"
                    )
                ) return true
    }
    return false
}

internal fun YSError.toApiException() = XPlatApiException.fromError(this)
