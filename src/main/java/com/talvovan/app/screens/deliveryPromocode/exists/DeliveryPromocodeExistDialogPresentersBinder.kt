/*
 * Connects DeliveryPromocodeExistDialog to a DeliveryPromocodeExistsPresenter through one
 * PresenterField.
 */
package com.talvovan.app.screens.deliveryPromocode.exists

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds this by name: it gives the dialog's "presenter" field the presenter from providePresenter. */
class `DeliveryPromocodeExistDialog$$PresentersBinder` : PresenterBinder<DeliveryPromocodeExistDialog>() {
    inner class PresenterFieldBinding :
        PresenterField<DeliveryPromocodeExistDialog>("presenter", null, DeliveryPromocodeExistsPresenter::class.java) {
        override fun bind(target: DeliveryPromocodeExistDialog, presenter: MvpPresenter<*>) {
            // Moxy passes the presenter as MvpPresenter<*>, so it is cast back here, and a
            // providePresenter returning any other type fails with ClassCastException.
            target.presenter = presenter as DeliveryPromocodeExistsPresenter
        }

        override fun providePresenter(delegateTarget: DeliveryPromocodeExistDialog) = delegateTarget.providePresenter()
    }

    /**
     * A new list is built on each call and holds only this one field binding.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryPromocodeExistDialog>> =
        mutableListOf(PresenterFieldBinding())
}
