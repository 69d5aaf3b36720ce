/*
 * Handles an auth error by fetching the cached client id and logging in with it as a device,
 * blocking the calling thread until that chain finishes. The interactor is resolved lazily, on
 * first use.
 */
package app.core

import logging.Logger2
import app.mobile.CachedClientId
import auth.flow.AuthInteractor

class AuthenticatorErrorHandler(
    private val authRepositoryProvider: Lazy<AuthInteractor>,
    private val deviceIdProvider: CachedClientId,
) : app.auth.AuthErrorHandler {
    private val authRepository
        get() = authRepositoryProvider.value

    override fun handleAuthError() {
        val logger = Logger2
        logger.log("AuthenticatorErrorHandler.onRefreshTokenError - start")
        // The client id is chained into the device login; ignoreElement drops the login result,
        // and blockingAwait waits for completion and rethrows an error from either step.
        deviceIdProvider.getClientId().flatMap {
            refreshToken(it)
        }.ignoreElement().blockingAwait()
        logger.log("AuthenticatorErrorHandler.onRefreshTokenError - end")
    }

    private fun refreshToken(token: String) = authRepository.loginWithDevice(token)
}
