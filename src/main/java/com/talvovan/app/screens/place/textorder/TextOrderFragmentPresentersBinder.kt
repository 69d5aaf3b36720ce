/*
 * Tells Moxy that TextOrderFragment has a single presenter field. Moxy obtains the presenter
 * through providePresenter, which calls the fragment's createPresenter, and then assigns it to the
 * fragment with bind.
 */
package com.talvovan.app.screens.place.textorder

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TextOrderFragment$$PresentersBinder` : PresenterBinder<TextOrderFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in TextOrderFragment>> {
    val fields = ArrayList<PresenterField<in TextOrderFragment>>(1)
    fields += TextOrderPresenterField()
    return fields
  }

  /**
   * The field is named presenter with a null tag, and bind casts, so it expects a
   * TextOrderPresenter.
   */
  inner class TextOrderPresenterField : PresenterField<TextOrderFragment>("presenter", null,
      TextOrderPresenter::class.java) {

    override fun bind(delegated: TextOrderFragment, presenter: MvpPresenter<*>) {
      delegated.presenter = presenter as TextOrderPresenter
    }

    override fun providePresenter(delegated: TextOrderFragment): MvpPresenter<*> {
      return delegated.createPresenter()
    }
  }
}
