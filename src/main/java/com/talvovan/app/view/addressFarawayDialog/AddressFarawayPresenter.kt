/*
 * Handles the dialog's two outcomes for a given distance. Start is tracked once, when the first
 * view attaches. Each of confirm and cancel records its click, emits true or false on the shared
 * relay for whoever awaits the answer, and then pops navigation back to the given tag.
 */
package com.talvovan.app.view.addressFarawayDialog

import analytics.faraway.FarawayAnalyticsTracker
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.MvpView
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay

@InjectViewState
class AddressFarawayPresenter(
    private val distance: Int,
    private val analyticsSender: FarawayAnalyticsTracker,
    private val listenerSubject: PublishRelay<Boolean>,
    private val tag: String,
    private val navigator: Router
) : MvpPresenter<MvpView>() {

    fun confirm() {
        analyticsSender.trackNoClicked(distance)
        listenerSubject.accept(true)
        navigator.popToTag(tag)
    }

    fun cancel() {
        analyticsSender.trackYesClicked(distance)
        listenerSubject.accept(false)
        navigator.popToTag(tag)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsSender.trackStart(distance)
    }
}
