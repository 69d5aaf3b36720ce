/*
 * Handles OAuth login for payment. It registers two activity-result launchers that run the auth
 * SDK contract, and it can also reuse a saved token. Results from the store launcher save or clear
 * the token, then dispatch either a token sync or a sync failure. Results from the router launcher
 * dispatch a router-token sync or send the router back to the payment screen. Both launchers
 * report SDK results to analytics as granted or cancelled, while checkStoredToken replays a saved
 * token through the store path without analytics.
 */
package pay.viewmodel

import android.app.Application
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.analytics5.AnalyticsEvent
import app.analytics5.AnalyticsListener
import app.checkout.state2.CheckoutStateStore
import app.pay.OAuthToken
import app.pay.navigation.AppScreens
import app.pay.navigation.CommandQueue
import app.support3.SingleLiveEvent
import auth.AuthContract
import cardsync.SyncFailed
import cardsync.SyncFinished
import cardsync.SyncWithRouterToken
import cardsync.SyncWithToken
import com.yandex.authsdk.YandexAuthSdk
import store.PaymentStore
import storage.StateStore

class LoginViewModel(
    application: Application,
    private val store: PaymentStore,
    private val router: CommandQueue,
    private val metrica: AnalyticsListener,
    private val authSdk: YandexAuthSdk,
    private val oAuthTokenStorage: StateStore<OAuthToken>
) : BaseViewModel2(application) {
    /**
     * Pairs an auth result with whether it came from the SDK; only SDK results are reported to
     * analytics.
     */
    private class Payload2(val result: Result<OAuthToken?>, val fromSdk: Boolean)

    private val authStateSource: CheckoutStateStore get() = store.checkoutState
    /**
     * Emits the authorization state's isLoading flag, only when it changes.
     */
    val authorized: LiveData<Boolean> = authStateSource.authorizationState.map { it.isLoading }.distinctUntilChanged()
    private val completionEvents: SingleLiveEvent<Unit> = SingleLiveEvent()
    val completions: LiveData<Unit> get() = completionEvents

    private fun handleStoreResult(payload: Payload2) {
        if (payload.fromSdk) {
            reportAuthResult(payload.result)
        }
        val res = payload.result
        // A success with a null token or a null value counts as a failure and dispatches
        // SyncFailed. A Result is either a success or a failure, so exactly one of the two
        // branches dispatches.
        if (res.isSuccess) {
            val token: OAuthToken? = res.getOrNull()
            val tokenValue: String? = token?.value
            if (tokenValue != null) {
                store.dispatch(SyncWithToken(tokenValue, null))
                store.dispatch(SyncFinished)
            } else {
                store.dispatch(SyncFailed)
            }
        }
        val error: Throwable? = res.exceptionOrNull()
        if (error != null) {
            store.dispatch(SyncFailed)
        }
    }

    private fun onStoreResult(result: Result<OAuthToken?>) {
        // The token is saved before the result is handled. A success without a value clears any
        // stored token, while a failure leaves storage untouched.
        if (result.isSuccess) {
            val tokenValue = result.getOrNull()?.value
            saveToken(tokenValue)
        }
        handleStoreResult(Payload2(result, true))
    }

    private fun reportAuthResult(result: Result<OAuthToken?>) {
        metrica.onEvent(
            if (result.exceptionOrNull() == null) {
                val tokenValue = result.getOrNull()?.value
                if (tokenValue != null) {
                    AnalyticsEvent.AuthorizationHappenedGrantedEvent
                } else {
                    AnalyticsEvent.AuthorizationHappenedCancelledEvent
                }
            } else {
                AnalyticsEvent.AuthorizationHappenedCancelledEvent
            }
        )
    }

    private fun saveToken(oAuthToken: String?) {
        if (oAuthToken != null) {
            oAuthTokenStorage.save(OAuthToken(oAuthToken))
        } else {
            oAuthTokenStorage.clear()
        }
    }

    private fun handleRouterResult(payload: Payload2) {
        if (payload.fromSdk) {
            reportAuthResult(payload.result)
        }
        val res = payload.result
        // Unlike the store path, a missing token or an error navigates back to the payment screen
        // instead of dispatching SyncFailed, and nothing is written to token storage.
        if (res.isSuccess) {
            val token: OAuthToken? = res.getOrNull()
            val tokenValue: String? = token?.value
            if (tokenValue != null) {
                store.dispatch(SyncWithRouterToken(tokenValue, null))
                store.dispatch(SyncFinished)
            } else {
                router.backTo(AppScreens.PaymentScreen)
            }
        }
        val error: Throwable? = res.exceptionOrNull()
        if (error != null) {
            router.backTo(AppScreens.PaymentScreen)
        }
    }

    private fun onRouterResult(result: Result<OAuthToken?>) {
        handleRouterResult(Payload2(result, true))
    }

    fun registerRouterLauncher(activityResultCaller: ActivityResultCaller): ActivityResultLauncher<Set<String>> {
        return activityResultCaller.registerForActivityResult(AuthContract(getAuthSdk = { this@LoginViewModel.authSdk })) { result ->
            onRouterResult(result)
        }
    }

    fun registerStoreLauncher(activityResultCaller: ActivityResultCaller): ActivityResultLauncher<Set<String>> {
        return activityResultCaller.registerForActivityResult(AuthContract(getAuthSdk = { this@LoginViewModel.authSdk })) { result ->
            onStoreResult(result)
        }
    }

    fun checkStoredToken() {
        val storedToken = oAuthTokenStorage.load()
        // A stored token is replayed as a success with fromSdk false, so it syncs without
        // reporting analytics. With no stored token, pending completion events are cleared and an
        // authorization request is reported.
        if (storedToken?.value != null) {
            val value = storedToken.value
            handleStoreResult(Payload2(Result.success(OAuthToken(value)), false))
        } else {
            completionEvents.clearValue()
            metrica.onEvent(AnalyticsEvent.AuthorizationRequestedEvent)
        }
    }
}
