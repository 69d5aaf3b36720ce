/*
 * Holds the custom change input, checks it against the minimum on confirmation and reports input
 * to analytics once typing pauses. Each edit updates currentInput, clears any shown error and is
 * pushed into changeRelay, which subscribeToInput debounces after the first view attaches. Either
 * confirm path parses currentInput. A valid amount is published to the tag's result slot before
 * navigation pops to the tag. An invalid one raises the error flag and keeps the sheet open.
 */
package com.talvovan.app.screens.deliverycustomchange

import app.cartorder.CartOrderAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import app.navigation2.ScreenResults
import app.scheduler.SchedulerProvider
import app.mvp.view.ChangeView

@InjectViewState
class DeliveryCustomChangePresenter(
    private val tag: String,
    initialAmount: BigDecimal?,
    private val minAmount: BigDecimal,
    resultsBuffer: ScreenResults,
    private val navigator: Router,
    private val analytics: CartOrderAnalytics,
    private val schedulers: SchedulerProvider
) : MvpPresenter<ChangeView>() {

    private val disposables = CompositeDisposable()

    private val resultsRelay = resultsBuffer.getDeliveryChange(tag)

    private val changeRelay = PublishRelay.create<String>()

    // The view is only told when the error flag actually changes
    private var errorState: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) viewState.showError(new)
    }

    /**
     * toPlainString avoids exponent form, so an initial amount of 1E+3 shows as 1000; no amount
     * gives an empty field.
     */
    private var currentInput = initialAmount?.toPlainString().orEmpty()

    fun trackCancel() {
        analytics.reportChangeMoneyOtherClose()
    }

    fun onInputChanged(value: String) {
        changeRelay.accept(value)
        currentInput = value
        errorState = false
    }

    fun dismiss() {
        trackCancel()
        navigator.popToTag(tag)
    }

    fun confirm() {
        analytics.reportChangeMoneyOtherOkBottom()
        validateAndSubmit()
    }

    fun apply() {
        analytics.reportChangeMoneyOtherOkTop()
        validateAndSubmit()
    }

    private fun validateAndSubmit() {
        val value = currentInput
            .takeIf { it.isNotEmpty() }
            ?.toBigDecimalOrNull()
        // BigDecimal comparison ignores scale: with a minAmount of 500, the input "500.00" passes,
        // while "499.99" or "abc" sets the error.
        if (value == null || value < minAmount) {
            errorState = true
            return
        }
        resultsRelay.accept(value)
        navigator.popToTag(tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToInput()
        analytics.reportChangeMoneyOtherAppear()
        viewState.showChange(currentInput)
    }

    private fun subscribeToInput() {
        changeRelay
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.uiScheduler())
            .subscribe { analytics.reportChangeMoneyOtherInput(it) }
            .addTo(disposables)
    }

    private companion object
}
