/*
 * Moxy uses this binder to find the fragment's single presenter field. The binder gets the
 * instance from the fragment's providePresenter and casts it back to TakeawayOptionsPresenter when
 * it assigns the field.
 */
package com.talvovan.app.screens.takeawayoptions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `TakeawayOptionsFragment$$PresentersBinder` : PresenterBinder<TakeawayOptionsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TakeawayOptionsFragment>> {
        // The list holds one entry because the fragment has one @InjectPresenter field.
        val result: MutableList<PresenterField<in TakeawayOptionsFragment>> = ArrayList(1)
        result.add(PresenterFieldBinding())
        return result
    }

    inner class PresenterFieldBinding : PresenterField<TakeawayOptionsFragment>(
        "presenter",
        null,
        TakeawayOptionsPresenter::class.java
    ) {
        override fun bind(target: TakeawayOptionsFragment, presenter: MvpPresenter<*>)
        {
            target.presenter = presenter as TakeawayOptionsPresenter
        }

        override fun providePresenter(fragment: TakeawayOptionsFragment): MvpPresenter<*>
        {
            return fragment.providePresenter()
        }
    }
}
