/*
 * Gives DalneLixFragment a single presenter field named "presenter". The presenter comes from the
 * fragment's createPresenter and is bound by assigning it to the fragment's presenter property,
 * cast to DalneLixPresenter.
 */
package com.talvovan.webview.pay

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `DalneLixFragment$$PresentersBinder` : PresenterBinder<DalneLixFragment>() {

    override fun getPresenterFields(): List<PresenterField<in DalneLixFragment>> = listOf(PayPresenterField())

    private inner class PayPresenterField : PresenterField<DalneLixFragment>(
        "presenter",
        null,
        DalneLixPresenter::class.java
    ) {
        override fun providePresenter(delegateTarget: DalneLixFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()

        override fun bind(target: DalneLixFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as DalneLixPresenter
        }
    }
}
