/*
 * Tells Moxy the dialog has one presenter field. PresenterFieldBinding names the field "presenter"
 * with a null tag and the presenter class, and gets each new instance from the dialog's
 * providePresenter. bind then casts that instance to DeliveryTypeSelectorPresenter and assigns it
 * to the dialog's lateinit presenter.
 */
package com.talvovan.app.screens.basket.deliveryTypeSelector

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryTypeSelectorDialog$$PresentersBinder` : PresenterBinder<DeliveryTypeSelectorDialog>() {

	override fun getPresenterFields(): List<PresenterField<in DeliveryTypeSelectorDialog>> = listOf(
		PresenterFieldBinding(),
	)

	inner class PresenterFieldBinding : PresenterField<DeliveryTypeSelectorDialog>(
		"presenter",
		null,
		DeliveryTypeSelectorPresenter::class.java,
	) {
		override fun bind(
			view: DeliveryTypeSelectorDialog,
			presenter: MvpPresenter<*>,
		) {
			view.presenter = presenter as DeliveryTypeSelectorPresenter
		}

		override fun providePresenter(view: DeliveryTypeSelectorDialog): MvpPresenter<*> = view.providePresenter()
	}
}
