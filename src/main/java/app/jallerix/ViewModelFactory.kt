/*
 * Builds the login view model: it configures a Yandex auth SDK from the application context and
 * logging flag, passes it with the other dependencies, and wraps the result in a ViewModelHolder.
 */
package app.jallerix

import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import pay.viewmodel.LoginViewModel

object ViewModelFactory {
    fun create(deps: ViewModelDeps): ViewModelHolder {
        val options = YandexAuthOptions(deps.applicationContext, deps.logging)
        val yandexAuth = YandexAuthSdk(deps.applicationContext, options)
        val loginViewModel = LoginViewModel(
            deps.application,
            deps.store,
            deps.router,
            deps.metrica,
            yandexAuth,
            deps.oAuthTokenStorage)
        return ViewModelHolder(loginViewModel)
    }
}
