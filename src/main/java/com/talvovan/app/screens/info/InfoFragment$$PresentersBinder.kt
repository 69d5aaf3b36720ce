/*
 * Tells Moxy to fill InfoFragment's presenter field: the single PresenterBinding gets a new
 * InfoPresenter from the fragment's createPresenter, and bind casts the instance Moxy returns back
 * to InfoPresenter before storing it.
 */
package com.talvovan.app.screens.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InfoFragment$$PresentersBinder` : PresenterBinder<InfoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in InfoFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<InfoFragment>("presenter", null, InfoPresenter::class.java) {
        override fun bind(target: InfoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as InfoPresenter
        }

        override fun providePresenter(target: InfoFragment): MvpPresenter<*> = target.createPresenter()
    }
}
