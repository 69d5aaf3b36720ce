/*
 * Connects InviteFriendDialog to Moxy's presenter injection through one field entry for the
 * presenter property. providePresenter defers to the dialog's createPresenter, so the tag check
 * runs whenever Moxy builds a new instance. bind casts the result and assigns it to the lateinit
 * field.
 */
package com.talvovan.app.view.inviteDialog.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InviteFriendDialog$$PresentersBinder` : PresenterBinder<InviteFriendDialog>() {

    inner class InviteFriendPresenterField : PresenterField<InviteFriendDialog>(
        "presenter",
        null,
        InviteFriendPresenter::class.java
    ) {
        override fun bind(
            delegated: InviteFriendDialog,
            presenter: MvpPresenter<*>
        ) {
            delegated.presenter = presenter as InviteFriendPresenter
        }

        override fun providePresenter(delegated: InviteFriendDialog): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in InviteFriendDialog>> {
        val presenterFields = ArrayList<PresenterField<in InviteFriendDialog>>(1)
        presenterFields.add(InviteFriendPresenterField())
        return presenterFields
    }
}
