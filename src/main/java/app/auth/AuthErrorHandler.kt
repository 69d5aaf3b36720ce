/*
 * Callback that TokenAuthenticator calls when the session cannot be kept or refreshed.
 */
package app.auth

interface AuthErrorHandler {
    fun handleAuthError()
}
