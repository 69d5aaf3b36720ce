/*
 * Builds the change choices for a cash payment of amount and records the user's pick in
 * sessionInteractor.selectedChange before popping back to tag. The choices are the exact amount
 * (no change), amount rounded up to each banknote denomination, and a custom entry; the checked
 * one follows the stored selection. The custom entry opens a separate screen, and its answer
 * arrives through ScreenResults under customChangeTag. That subscription is made in
 * onFirstViewAttach and disposed in onDestroy, and the answer is then stored the same way as a
 * fixed pick.
 */
package com.talvovan.app.screens.deliverychange

import com.talvovan.client.R

import app.view.DataView
import app.money.CurrencyFormatter
import app.basket.model.BasketSessionInteractor
import app.session.SessionStore
import app.navigation4.Router
import app.navigation2.ScreenResults
import app.cartorder.CartOrderAnalytics
import app.ui.insets.orZero
import io.reactivex.rxkotlin.addTo
import delivery.change.DeliveryOption
import delivery.change.DeliveryOptionType
import app.resources.AppResources
import app.navigation2.Screens
import io.reactivex.disposables.CompositeDisposable

import java.math.BigDecimal
import java.math.RoundingMode

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
/**
 * [tag] going back on [navigator]
 */
class DeliveryChangePresenter(
        private val tag: String,
        private val amount: BigDecimal,
        private val banknoteDenomination: List<BigDecimal>,
        private val resultsBuffer: ScreenResults,
        private val sessionInteractor: BasketSessionInteractor,
        private val navigator: Router,
        private val localRepository: SessionStore,
        private val appResources: AppResources,
        private val moneyFormatter: CurrencyFormatter,
        private val analytics: CartOrderAnalytics
) : MvpPresenter<DataView>() {

    private val disposables = CompositeDisposable()

    /**
     * Joins the caller's tag with a fixed suffix, so each sheet asks for and listens for results
     * under a key of its own.
     */
    private val customChangeTag = "$tag:DeliveryChangePresenter:$TAG_CUSTOM_CHANGE"

    private fun buildChangeOptions(): List<DeliveryOption> {
        // Each denomination gives the smallest multiple not below amount. For example, amount 730
        // with 500, 1000 and 5000 gives 2×500=1000, 1×1000=1000 and 5000; distinct drops the
        // repeated 1000, leaving 1000 and 5000. A zero denomination makes divide throw
        // ArithmeticException.
        return banknoteDenomination
                .map { item -> amount.divide(item, 0, RoundingMode.CEILING) * item }
                .distinct()
                .sorted()
                .map { buildChangeOption(it) }
    }

    private fun buildChangeOption(value: BigDecimal): DeliveryOption {
        val formattedValue = moneyFormatter.format(value, localRepository.currency)
        return DeliveryOption(
                text = appResources.getString(R.string.delivery_change__change_format, formattedValue),
                checked = value == sessionInteractor.selectedChange,
                type = DeliveryOptionType.WITH_VALUE,
                value = value
        )
    }

    private fun showOptions() {
        val options = mutableListOf(
                DeliveryOption(
                        text = appResources.getString(R.string.delivery_change__no_change),
                        checked = amount == sessionInteractor.selectedChange,
                        type = DeliveryOptionType.WITH_VALUE,
                        value = amount
                )
        ).apply { addAll(buildChangeOptions()) }

        options.add(
                DeliveryOption(
                        text = appResources.getString(R.string.delivery_change__custom_change),
                        checked = sessionInteractor.selectedChange != null && !options.any { it.checked },
                        type = DeliveryOptionType.CUSTOM,
                        value = null
                )
        )

        viewState.showData(options)
    }

    private fun observeResults() {
        resultsBuffer.getDeliveryChange(customChangeTag)
                .subscribe(::applyResult)
                .addTo(disposables)
    }

    private fun applyResult(value: BigDecimal) {
        // A custom value is stored, and the sheet closed, just as for a fixed option.
        sessionInteractor.selectedChange = value
        navigator.popToTag(tag)
    }

    fun trackCancel() {
        analytics.reportChangeMoneyClose()
    }

    fun selectOption(item: DeliveryOption) {
        when (item.type) {
            DeliveryOptionType.CUSTOM -> {
                analytics.reportChangeMoneyOther()
                // The current selection prefills the custom screen and orderPrice is passed as its
                // minimum; the answer comes back through observeResults.
                val screen = Screens.navigator.customChange(
                        returnTag = customChangeTag,
                        titleRes = R.string.delivery_custom_change__title,
                        errorRes = R.string.delivery_custom_change__error,
                        amount = sessionInteractor.selectedChange,
                        minimum = sessionInteractor.orderPrice
                )
                navigator.goTo(screen)
            }
            DeliveryOptionType.WITH_VALUE -> {
                val value = item.value
                analytics.reportChangeMoneyChosen(value.orZero())
                sessionInteractor.selectedChange = value
                navigator.popToTag(tag)
            }
            else -> {
            }
        }
    }

    fun onCloseClick() {
        trackCancel()
        navigator.popToTag(tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        // onFirstViewAttach runs once per presenter, so the appear event and the results
        // subscription are not repeated when the view is recreated.
        super.onFirstViewAttach()
        analytics.reportChangeMoneyAppear()
        observeResults()
        showOptions()
    }

    private companion object {
        const val TAG_CUSTOM_CHANGE = "tag_custom_change"
    }

}
