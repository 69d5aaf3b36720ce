/*
 * Tells Moxy to get DorveRaPresenter from DorveRaDialog.createPresenter and place it in the
 * dialog's presenter field, under the tag "presenter".
 */
package com.talvovan.app.view.changedialog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Declares the presenter field that Moxy fills on DorveRaDialog.
 */
class `DorveRaDialog$$PresentersBinder` : PresenterBinder<DorveRaDialog>() {
    override fun getPresenterFields(): List<PresenterField<in DorveRaDialog>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<DorveRaDialog>("presenter", null, DorveRaPresenter::class.java) {
        override fun bind(target: DorveRaDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DorveRaPresenter
        }

        // Moxy calls this only when no presenter is kept under the tag; otherwise the stored
        // presenter is bound.
        override fun providePresenter(target: DorveRaDialog): MvpPresenter<*> = target.createPresenter()
    }
}
