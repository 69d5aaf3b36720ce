/*
 * Holds the edit state of the address-details form and pushes every change to the view. Each field
 * update replaces state with a copy whose field holds the text and a non-blank flag, then
 * re-renders through updateState. On first attach, the initial details are replayed through the
 * same update methods. Saving builds a formatted description and hands the final state to
 * closeScreen.
 */
package com.talvovan.locationpicker.screen.details

import app.locationpicker.details.DetailsView
import app.locationpicker.details.toPlace
import app.dralelix.DraleLixAnalytics
import com.talvovan.locationpicker.screen.details.DetailsScreenState.DetailsFieldState
import app.payment.AddressFormatter
import moxy.InjectViewState
import moxy.MvpPresenter
import res.ResStrings

@InjectViewState
class DetailsPresenter(
    private val initialDetails: DetailsScreenState?,
    private val analytics: DraleLixAnalytics,
    private val deliveryFormatter: AddressFormatter,
) : MvpPresenter<DetailsView>(
) {

    /**
     * Starts empty even when initialDetails is given; onFirstViewAttach fills it in.
     */
    private var state = DetailsScreenState()
    private var lastSavedDetails: DetailsScreenState? = initialDetails

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.logAppear()
        // Each call below renders once, so the view gets five showDetails calls. With null
        // initialDetails, nothing renders from here and the form stays blank.
        initialDetails?.let {
            updateCommentDetails(it.getCommentDetails())
            updateCodeDetails(it.getCodeDetails())
            updateFlatDetails(it.getFlatDetails())
            updateFloorDetails(it.getFloorDetails())
            updateEntranceDetails(it.getEntranceDetails())
        }
    }

    fun closeWithoutSaving() {
        analytics.logBack()
        // Closes without passing the current state, unlike saveDetails.
        viewState.closeScreen()
    }

    fun saveDetails() {
        analytics.logDone()
        // updateState must run before closeScreen so that the state passed out already carries
        // detailsText. The formatter gets the state converted with toPlace, plus the string
        // resource for each part and ", " as the separator.
        updateState(
            state.copy(
                detailsText = deliveryFormatter.formatDeliveryDescription(
                    state.toPlace(), AddressFormatter.AddressResources(
                        codeResource = ResStrings.codeId,
                        floorResource = ResStrings.floorId,
                        flatResource = ResStrings.flatId,
                        entranceResource = ResStrings.entranceId,
                        separator = ", "
                    )
                )
            )
        )
        viewState.closeScreen(state)
    }

    fun updateCodeDetails(codeDetails: String) {
        // Blank or whitespace-only text such as "  " is kept as the value but marked not
        // validated; "12" is marked validated.
        updateState(state.copy(codeDetailsState = DetailsFieldState(codeDetails, codeDetails.isNotBlank())))
    }

    fun updateCommentDetails(commentDetails: String) {
        updateState(state.copy(commentDetailsState = DetailsFieldState(commentDetails, commentDetails.isNotBlank())))
    }

    fun updateEntranceDetails(entranceDetails: String) {
        updateState(state.copy(entranceDetailsState = DetailsFieldState(entranceDetails, entranceDetails.isNotBlank())))
    }

    fun updateFlatDetails(flatDetails: String) {
        updateState(state.copy(flatDetailsState = DetailsFieldState(flatDetails, flatDetails.isNotBlank())))
    }

    fun updateFloorDetails(floorDetails: String) {
        updateState(state.copy(floorDetailsState = DetailsFieldState(floorDetails, floorDetails.isNotBlank())))
    }

    private fun updateState(value: DetailsScreenState) {
        // Every field change re-renders all five inputs and the submit button, not only the field
        // that changed.
        state = value
        viewState.showDetails(state)
    }
}
