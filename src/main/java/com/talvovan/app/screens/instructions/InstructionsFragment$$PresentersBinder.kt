/*
 * Tells Moxy to fill InstructionsFragment's presenter field: the single PresenterBinding gets an
 * InstructionsPresenter from the fragment's createPresenter, and bind casts the instance Moxy
 * returns back to that type, so any other type throws ClassCastException.
 */
package com.talvovan.app.screens.instructions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InstructionsFragment$$PresentersBinder` : PresenterBinder<InstructionsFragment>() {

    override fun getPresenterFields(): List<PresenterField<in InstructionsFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<InstructionsFragment>("presenter", null, InstructionsPresenter::class.java) {
        override fun bind(target: InstructionsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as InstructionsPresenter
        }

        override fun providePresenter(target: InstructionsFragment): MvpPresenter<*> = target.createPresenter()
    }
}
