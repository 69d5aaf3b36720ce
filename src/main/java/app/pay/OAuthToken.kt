/*
 * Wraps an OAuth token string, built either from the auth SDK token or as an empty token.
 */
package app.pay

import com.yandex.authsdk.YandexAuthToken

@JvmInline
value class OAuthToken(val value: String) {
    /**
     * Value-class equality compares the wrapped strings, so this is true only when the value
     * equals empty()'s.
     */
    fun isEmpty(): Boolean {
        return this == empty()
    }

    companion object {
        fun empty(): OAuthToken {
            return OAuthToken("")
        }

        fun fromAuthToken(authToken: YandexAuthToken): OAuthToken {
            return OAuthToken(authToken.value)
        }
    }
}
