package com.talvovan.app.screens.place.shop

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy finds this class by the fragment name plus this suffix; it binds the one presenter field.
 */
class `ShopFragment$$PresentersBinder` : PresenterBinder<ShopFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ShopFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ShopFragment>("presenter", null, ShopPresenter::class.java) {
        override fun bind(target: ShopFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ShopPresenter
        }

        override fun providePresenter(target: ShopFragment): MvpPresenter<*> = target.providePresenter()
    }
}
