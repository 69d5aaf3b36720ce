/*
 * Lets Moxy fill PickerFragment's presenter property through one field, whose providePresenter
 * asks the fragment to create a PickerPresenter and whose bind stores it back on the fragment.
 */
package com.talvovan.locationpicker.screen.picker

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `PickerFragment$$PresentersBinder` : PresenterBinder<PickerFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PickerFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<PickerFragment>("presenter", null, PickerPresenter::class.java) {
        override fun bind(target: PickerFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of another class.
            target.presenter = presenter as PickerPresenter
        }

        override fun providePresenter(target: PickerFragment): MvpPresenter<*> = target.createPresenter()
    }
}
