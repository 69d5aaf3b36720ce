package com.talvovan.app.screens.product

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy finds this class by the fragment name plus this suffix; it binds the one presenter field.
 */
class `ProductFragment$$PresentersBinder` : PresenterBinder<ProductFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProductFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ProductFragment>("presenter", null, ProductPresenter::class.java) {
        override fun bind(target: ProductFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProductPresenter
        }

        override fun providePresenter(target: ProductFragment): MvpPresenter<*> = target.providePresenter()
    }
}
