/*
 * Binds DeliveryTimeOptionsFragment's single "presenter" field to Moxy. It has no tag and gets its
 * presenter from the fragment's own factory method. Moxy uses providePresenter to create the
 * instance and bind to assign it.
 */
package com.talvovan.app.screens.deliverytimeoptions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryTimeOptionsFragment$$PresentersBinder` : PresenterBinder<DeliveryTimeOptionsFragment>() {

  override fun getPresenterFields(): List<PresenterField<in DeliveryTimeOptionsFragment>> {
    val presenters = arrayListOf<PresenterField<in DeliveryTimeOptionsFragment>>()
    presenters.add(PresenterFieldBinder())
    return presenters
  }

  inner class PresenterFieldBinder : PresenterField<DeliveryTimeOptionsFragment>(
    "presenter", null, DeliveryTimeOptionsPresenter::class.java
  ) {
    override fun bind(fragment: DeliveryTimeOptionsFragment, presenter: MvpPresenter<*>) {
      // The cast matches the class passed to the PresenterField constructor above.
      fragment.presenter = presenter as DeliveryTimeOptionsPresenter
    }

    override fun providePresenter(fragment: DeliveryTimeOptionsFragment): MvpPresenter<*> {
      return fragment.providePresenter()
    }
  }
}
