/*
 * Lets Moxy fill PridelinFragment's presenter property. getPresenterFields hands Moxy one binding.
 * That binding builds the presenter through the fragment's own providePresenter and writes the
 * result back into the fragment.
 */
package com.talvovan.app.screens.place.pridelin

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public open class `PridelinFragment$$PresentersBinder` : PresenterBinder<PridelinFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in PridelinFragment>> {
    // A capacity of 1 matches the single presenter field this fragment declares.
    val presenterList = ArrayList<PresenterField<in PridelinFragment>>(1)
    presenterList.add(PresenterFieldBinding())
    return presenterList
  }

  public inner class PresenterFieldBinding :
      PresenterField<PridelinFragment>("presenter", null, PridelinPresenter::class.java) {
    override fun bind(target: PridelinFragment, presenter: MvpPresenter<*>) {
      // The cast holds because providePresenter below always returns a PridelinPresenter.
      target.presenter = presenter as PridelinPresenter
    }

    override fun providePresenter(delegateTarget: PridelinFragment): MvpPresenter<*> =
        delegateTarget.providePresenter()
  }
}
