/*
 * Tells Moxy to fill CreateTransferFragment's presenter field with the CreateTransferPresenter
 * from the fragment's providePresenter; bind casts Moxy's MvpPresenter<*> back to that type, so
 * any other type fails with ClassCastException.
 */
package com.talvovan.app.screens.newtransfer

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CreateTransferFragment$$PresentersBinder` : PresenterBinder<CreateTransferFragment>() {

    override fun getPresenterFields(): List<PresenterField<in CreateTransferFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<CreateTransferFragment>("presenter", null, CreateTransferPresenter::class.java) {
        override fun bind(target: CreateTransferFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CreateTransferPresenter
        }

        override fun providePresenter(target: CreateTransferFragment): MvpPresenter<*> = target.providePresenter()
    }
}
