/*
 * Tells Moxy how to fill TimePickerPage's presenter field: which presenter class it holds, how to
 * build one through createPresenter, and which tag to store it under.
 */
package com.talvovan.app.view.timePickerDialog.timepicker

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TimePickerPage$$PresentersBinder` : PresenterBinder<TimePickerPage>() {

    inner class PresenterFieldBinding :
        PresenterField<TimePickerPage>(
            "presenter",
            null,
            TimePickerPagePresenter::class.java
        ) {

        override fun bind(target: TimePickerPage, presenter: MvpPresenter<*>) {
            // The cast holds because presenters for this field are built by createPresenter as
            // TimePickerPagePresenter.
            target.presenter = presenter as TimePickerPagePresenter
        }

        override fun getTag(delegated: TimePickerPage): String? {
            return delegated.getPresenterTag()
        }

        override fun providePresenter(delegated: TimePickerPage): MvpPresenter<*> {
            return delegated.createPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in TimePickerPage>> {
        return mutableListOf(
            PresenterFieldBinding()
        )
    }
}
