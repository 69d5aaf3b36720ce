/*
 * Declares what auth screens get from outside: routers, a toast presenter, a MobileService, and
 * findScope, which maps a tag to an event relay.
 */
package authorization.di

import com.jakewharton.rxrelay2.PublishRelay
import ui.toast.ToastPresenter
import app.mobile.MobileService
import app.navigation4.Screen
import app.analytics.category.EventCategory

interface AuthScreenDeps {
    val scopeName: String
    val router: Screen
    val analytics: ToastPresenter
    val authRepository: MobileService
    val rootRouter: Screen

    fun findScope(tag: String): PublishRelay<EventCategory>
}
