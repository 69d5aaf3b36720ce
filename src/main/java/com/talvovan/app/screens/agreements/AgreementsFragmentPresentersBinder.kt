/*
 * Tells Moxy that AgreementsFragment keeps its presenter in the presenter field: the one
 * PresenterField returned asks the fragment's providePresenter for an AgreementScreenPresenter,
 * and bind writes the instance Moxy hands back into that field.
 */
package com.talvovan.app.screens.agreements

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Declares the presenter field that Moxy fills on AgreementsFragment.
 */
class `AgreementsFragment$$PresentersBinder` : PresenterBinder<AgreementsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AgreementsFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<AgreementsFragment>("presenter", null, AgreementScreenPresenter::class.java) {
        override fun bind(target: AgreementsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AgreementScreenPresenter
        }

        override fun providePresenter(target: AgreementsFragment): MvpPresenter<*> = target.providePresenter()
    }
}
