/*
 * Supplies Moxy with the single presenter field of InAppWebViewFragment. The presenter is created
 * through the fragment's createPresenter and then assigned to its presenter property, so that
 * property is only usable after bind runs.
 */
package com.talvovan.webview.webviewer

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public class `InAppWebViewFragment$$PresentersBinder` : PresenterBinder<InAppWebViewFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in InAppWebViewFragment>> = ArrayList<PresenterField<in InAppWebViewFragment>>(1).apply {
        add(PresenterFieldBinding())
    }

    public inner class PresenterFieldBinding : PresenterField<InAppWebViewFragment>("presenter", null, InAppWebViewPresenter::class.java) {
        override fun bind(target: InAppWebViewFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter having come from providePresenter.
            target.presenter = presenter as InAppWebViewPresenter
        }

        override fun providePresenter(delegated: InAppWebViewFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
