/*
 * Presenter for the account-deleted sheet; its only action pops navigation back to the tag it
 * received.
 */
package com.talvovan.app.screens.deleteaccount

import moxy.MvpPresenter
import moxy.MvpView
import app.navigation4.Router

class AccountDeletedPresenter(
    private val tag: String,
    private val navigator: Router,
) : MvpPresenter<MvpView>() {

    fun goBack() {
        navigator.popToTag(tag)
    }
}
