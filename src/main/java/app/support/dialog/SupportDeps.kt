/*
 * Dependencies grouped for the support dialog: a ToastPresenter and a Screen named store.
 */
package app.support.dialog

import app.navigation4.Screen
import ui.toast.ToastPresenter

interface SupportDeps {
    val controller: ToastPresenter
    val store: Screen
}
