/*
 * Tells Moxy how to fill CategoryFilterFragment.presenter. getPresenterFields returns one field
 * descriptor, which names the field "presenter", passes a null tag and gives the
 * CategoryFilterPresenter class. The descriptor obtains a new presenter from the fragment's
 * createPresenter, and bind assigns Moxy's instance back to the field.
 */
package com.talvovan.app.screens.place.shop.category.filter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CategoryFilterFragment$$PresentersBinder` :
    PresenterBinder<CategoryFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CategoryFilterFragment>> {
        val presenters = ArrayList<PresenterField<in CategoryFilterFragment>>(1)
        presenters.add(CategoryFilterPresenterFieldBinding())
        return presenters
    }

    inner class CategoryFilterPresenterFieldBinding :
        PresenterField<CategoryFilterFragment>(
            "presenter",
            null,
            CategoryFilterPresenter::class.java
        ) {

        override fun bind(
            delegated: CategoryFilterFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            delegated.presenter = presenter as CategoryFilterPresenter
        }

        override fun providePresenter(delegated: CategoryFilterFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }
}
