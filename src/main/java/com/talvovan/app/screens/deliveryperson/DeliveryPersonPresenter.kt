/*
 * Runs the screen for entering another person as the order recipient, holding the typed name and
 * phone and sending visibility flags to the view. On confirm it stores a BasketPerson in the
 * basket session, signals the result relay for this screen's tag and pops back to that tag.
 * Clearing does the same with a null person. On first attach it pre-fills the form from any person
 * already in the session.
 */
package com.talvovan.app.screens.deliveryperson

import app.basket2.BasketPerson
import app.cartorder.CartOrderAnalytics
import app.delivery4.DeliveryPersonState
import app.delivery4.DeliveryPersonView
import app.payment.PhoneFormatter
import moxy.MvpPresenter
import app.navigation4.Router
import app.navigation2.ScreenResults
import app.basket.model.BasketSessionInteractor
import app.ui.bottomsheet.observableState

class DeliveryPersonPresenter(
    private val tag: String,
    private val resultsBuffer: ScreenResults,
    private val sessionInteractor: BasketSessionInteractor,
    private val navigator: Router,
    private val analytics: CartOrderAnalytics,
    private val phoneFormatter: PhoneFormatter
) : MvpPresenter<DeliveryPersonView>() {

    /**
     * Each assignment passes the new state to the lambda, which forwards it to
     * viewState.showState, so every copy() below redraws the view.
     */
    private var state by observableState(DeliveryPersonState()) { newState ->
        viewState.showState(newState)
    }
    /**
     * Name and phone live outside the view state; the state keeps only whether each is non-empty.
     */
    private var name = ""
    private var phone = ""
    /**
     * Set by the formatter on each phone edit and the only check submit() makes before saving.
     */
    private var phoneValid = false

    fun trackScreenView() {
        // The back path reports the recipient close event even though the method is named as a
        // screen view.
        analytics.reportRecipientClose()
    }

    fun onBackPressed() {
        trackScreenView()
        navigator.popToTag(tag)
    }

    fun clearDelivery() {
        analytics.reportRecipientRemove()
        sessionInteractor.anotherPerson = null
        // The relay signal carries only Unit, so the session is cleared before it fires and
        // receivers read the change from the session.
        resultsBuffer.getDeliveryPerson(tag).accept(Unit)
        navigator.popToTag(tag)
    }

    fun onNameChanged(value: String) {
        name = value
        state = state.copy(isNameFilled = value.isNotEmpty())
    }

    fun onPhoneChanged(value: String) {
        val (formatted, isValid) = phoneFormatter.verifyPhone(value)
        // The formatted phone is kept, not the raw input, so the saved BasketPerson holds the
        // formatter's output.
        phone = formatted
        phoneValid = isValid
        state = state.copy(isPhoneFilled = formatted.isNotEmpty())
    }

    fun onConfirm() {
        analytics.reportRecipientOkBottom(true, phoneValid)
        submit()
    }

    fun onContinueClicked() {
        analytics.reportRecipientOkTop(true, phoneValid)
        submit()
    }

    private fun submit() {
        // An invalid phone keeps the user on the screen and shows the empty state instead of
        // saving, whatever the name holds.
        if (!phoneValid) {
            viewState.showEmptyState()
            return
        }
        sessionInteractor.anotherPerson = BasketPerson(name, phone)
        resultsBuffer.getDeliveryPerson(tag).accept(Unit)
        navigator.popToTag(tag)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val person = sessionInteractor.anotherPerson
        analytics.reportRecipientAppear(person != null)
        // Only an existing person makes the delete action visible; a fresh form keeps the default
        // state.
        if (person != null) {
            viewState.showPersonInfo(person.name, person.phone)
            state = state.copy(isDeleteVisible = true)
        }
    }
}
