/*
 * Lets the MVP library fill DeliveryEnterPromocodeDialog.presenter: getPresenterFields returns one
 * field binding, which builds a presenter via the dialog's providePresenter and then assigns the
 * supplied instance to the lateinit field.
 */
package com.talvovan.app.screens.deliveryPromocode.enter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryEnterPromocodeDialog$$PresentersBinder` : PresenterBinder<DeliveryEnterPromocodeDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryEnterPromocodeDialog>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<DeliveryEnterPromocodeDialog>("presenter", null, com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodePresenter::class.java) {
        override fun bind(target: DeliveryEnterPromocodeDialog, presenter: MvpPresenter<*>) {
            // The cast throws if the library supplies any other presenter type.
            target.presenter = presenter as com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodePresenter
        }

        override fun providePresenter(target: DeliveryEnterPromocodeDialog): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
