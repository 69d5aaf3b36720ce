/*
 * Connects InviteFriendDetailsDialog to Moxy's presenter injection through one field entry for
 * detailsPresenter. When Moxy needs a new instance it calls providePresenter, which defers to the
 * dialog's createPresenter and so runs its argument checks. bind casts the result and assigns it
 * to the lateinit field.
 */
package com.talvovan.app.view.inviteDialog.details

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InviteFriendDetailsDialog$$PresentersBinder` : PresenterBinder<InviteFriendDetailsDialog>() {

    inner class DetailsPresenterField : PresenterField<InviteFriendDetailsDialog>(
        "detailsPresenter",
        null,
        InviteFriendDetailsPresenter::class.java
    ) {
        override fun bind(
            delegated: InviteFriendDetailsDialog,
            presenter: MvpPresenter<*>
        ) {
            delegated.detailsPresenter = presenter as InviteFriendDetailsPresenter
        }

        override fun providePresenter(delegated: InviteFriendDetailsDialog): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in InviteFriendDetailsDialog>> {
        val presenterFields = ArrayList<PresenterField<in InviteFriendDetailsDialog>>(1)
        presenterFields.add(DetailsPresenterField())
        return presenterFields
    }
}
