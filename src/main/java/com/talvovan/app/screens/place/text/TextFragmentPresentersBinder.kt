/*
 * Lets Moxy fill TextFragment.presenter. Its single field descriptor names the field "presenter",
 * passes a null tag and asks the fragment's createPresenter for a new presenter. bind then assigns
 * the instance Moxy keeps.
 */
package com.talvovan.app.screens.place.text

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TextFragment$$PresentersBinder` : PresenterBinder<TextFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TextFragment>> {
        val presenters = ArrayList<PresenterField<in TextFragment>>(1)
        presenters.add(TextPresenterFieldBinding())
        return presenters
    }

    inner class TextPresenterFieldBinding :
        PresenterField<TextFragment>("presenter", null, TextPresenter::class.java) {

        override fun bind(delegated: TextFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any presenter that is not a TextPresenter.
            delegated.presenter = presenter as TextPresenter
        }

        override fun providePresenter(delegated: TextFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
