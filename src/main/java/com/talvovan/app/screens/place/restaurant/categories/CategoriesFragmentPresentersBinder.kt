package com.talvovan.app.screens.place.restaurant.categories

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy finds this class by the fragment name plus this suffix; it binds the one presenter field.
 */
class `CategoriesFragment$$PresentersBinder` : PresenterBinder<CategoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CategoriesFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<CategoriesFragment>("presenter", null, CategoriesPresenter::class.java) {
        override fun bind(target: CategoriesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CategoriesPresenter
        }

        override fun providePresenter(target: CategoriesFragment): MvpPresenter<*> = target.createPresenter()
    }
}
