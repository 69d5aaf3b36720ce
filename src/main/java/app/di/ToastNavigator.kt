package app.di

import app.navigation2.Screens
import app.navigation4.Screen
import app.support.dialog.SupportDeps
import ui.toast.ToastPresenter

/**
 * What the support dialog takes from the app: the toast and the support chat screen.
 */
class ToastNavigator(
    private val toastPresenter: ToastPresenter,
) : SupportDeps {

    override val controller: ToastPresenter
        get() = toastPresenter

    override val store: Screen
        get() = Screens.supportChat()
}
