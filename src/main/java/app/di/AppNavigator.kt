package app.di

import app.analytics.category.EventCategory
import app.mobile.MobileService
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Screen
import authorization.di.AuthScreenDeps
import com.jakewharton.rxrelay2.PublishRelay
import payment.input.InputField
import ui.toast.ToastPresenter

/**
 * What the login screens take from the app: the agreement link, the screen after a skip or a
 * login without a caller, the support screen, the toast, the mobile services and the result
 * relays by the caller's tag.
 */
class AppNavigator(
    private val mobileService: MobileService,
    private val toastPresenter: ToastPresenter,
    private val screenResultsBuffer: ScreenResults,
    private val customProvider: InputField,
) : AuthScreenDeps {

    override val scopeName: String
        get() = customProvider.value

    override val router: Screen
        get() = Screens.main()

    override val analytics: ToastPresenter
        get() = toastPresenter

    override val authRepository: MobileService
        get() = mobileService

    override val rootRouter: Screen
        get() = Screens.supportChat()

    override fun findScope(tag: String): PublishRelay<EventCategory> = screenResultsBuffer.observeMessage(tag)
}
