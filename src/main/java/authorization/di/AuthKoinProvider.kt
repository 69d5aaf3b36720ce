/*
 * Holds typed Koin qualifiers, one per auth type, each built by NamedInjectDelegate from its
 * class. AuthModule passes four of them to factory() and calls get() on AUTH_SCREEN_DEPS and both
 * analytics qualifiers.
 */
package authorization.di

import com.talvovan.authorization.code.AuthCodePresenter
import com.talvovan.authorization.phone.AuthPhonePresenter
import auth.phone.AuthPhonePresenter2
import app.auth.analytics.AuthCodeAnalytics
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate

object AuthKoinProvider {

    internal val AUTH_PHONE_PRESENTER: KoinGetQualifier<AuthPhonePresenter> by NamedInjectDelegate(AuthPhonePresenter::class)
    internal val AUTH_CODE_PRESENTER: KoinGetQualifier<AuthCodePresenter> by NamedInjectDelegate(AuthCodePresenter::class)
    internal val AUTH_CODE_ANALYTICS: KoinGetQualifier<AuthCodeAnalytics> by NamedInjectDelegate(AuthCodeAnalytics::class)
    internal val AUTH_PHONE_ANALYTICS: KoinGetQualifier<AuthPhonePresenter2> by NamedInjectDelegate(AuthPhonePresenter2::class)
    /**
     * This is the only public member, so code outside this module can resolve AuthScreenDeps.
     * AuthModule reads it on every presenter and AuthCodeFragment creation but never registers it.
     */
    val AUTH_SCREEN_DEPS: KoinGetQualifier<AuthScreenDeps> by NamedInjectDelegate(AuthScreenDeps::class)
}
