/*
 * Lets Moxy attach MainScreenPresenter to MainFragment's presenter field; the single field binding
 * creates it through the fragment's providePresenter and assigns it by cast.
 */
package com.talvovan.app.screens.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MainFragment$$PresentersBinder` : PresenterBinder<MainFragment>() {
  inner class PresenterFieldBinding : PresenterField<MainFragment>("presenter", null, MainScreenPresenter::class.java) {
    override fun bind(target: MainFragment, presenter: MvpPresenter<*>) {
      // The cast fails if a presenter of another type is passed.
      target.presenter = (presenter as MainScreenPresenter)
    }

    override fun providePresenter(target: MainFragment): MvpPresenter<*> = target.providePresenter()
  }

  override fun getPresenterFields(): List<PresenterField<in MainFragment>> {
    val presenters = ArrayList<PresenterField<in MainFragment>>(1)
    presenters += PresenterFieldBinding()
    return presenters
  }
}
