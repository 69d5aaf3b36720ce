/*
 * Connects Moxy to AlviBexDialog's presenter property: the single field entry asks the dialog to
 * build an AlviBexPresenter, then writes the presenter Moxy hands back into that property.
 */
package com.talvovan.alvibex

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AlviBexDialog$$PresentersBinder` : PresenterBinder<AlviBexDialog>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AlviBexDialog>> {
        // The name "presenter" must match the property in AlviBexDialog.
        return mutableListOf(PresenterFieldImpl())
    }

    inner class PresenterFieldImpl :
        PresenterField<AlviBexDialog>("presenter", null, AlviBexPresenter::class.java) {

        override fun bind(delegate: AlviBexDialog, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies a presenter of another type.
            delegate.presenter = presenter as AlviBexPresenter
        }

        override fun providePresenter(delegate: AlviBexDialog): MvpPresenter<*> =
            delegate.createPresenter()
    }
}
