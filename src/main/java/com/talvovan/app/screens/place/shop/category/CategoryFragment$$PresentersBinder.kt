/*
 * Moxy binder that gives CategoryFragment its one presenter field. Moxy gets the presenter from
 * the fragment's createPresenter and then writes it back into the fragment's presenter property.
 */
package com.talvovan.app.screens.place.shop.category

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CategoryFragment$$PresentersBinder`: PresenterBinder<CategoryFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in CategoryFragment>> {
    val presenterList= mutableListOf<PresenterField<in CategoryFragment>>()
    presenterList.add(PresenterFieldBinding())
    return presenterList
  }

  inner class PresenterFieldBinding : PresenterField<CategoryFragment>(
      "presenter", null, CategoryPresenter::class.java) {

    override fun bind(target: CategoryFragment, presenter: MvpPresenter<*>) {
      // The cast expects providePresenter to have built a CategoryPresenter; any other type throws
      // ClassCastException.
      target.presenter = presenter as CategoryPresenter
    }

    override fun providePresenter(delegateTarget: CategoryFragment): MvpPresenter<*> = delegateTarget.createPresenter()
  }
}
