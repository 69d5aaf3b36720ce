/*
 * Builds the change options from the order price, keeps one DorveRaState and sends every change to
 * the view through updateState. A choice is published on listenerSubject as ChangeSelected with a
 * whole-number amount, or as ChangeDismissed, and the view is then closed. Picking the option that
 * has no amount switches to custom entry. There the confirm button turns on at 100 or more, and an
 * amount below the order price shows an alert instead of being published.
 */
package com.talvovan.app.view.changedialog

import app.dorvera.ChangeData
import app.dorvera.ChangeEvent
import app.dorvera.ChangeLayout
import app.dorvera.DorveRaState
import app.dorvera.DorveRaView
import com.talvovan.client.R
import java.math.BigDecimal
import java.math.RoundingMode
import moxy.MvpPresenter
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import ru.pridanor.core.utils.TextContainer

class DorveRaPresenter(
    private val orderPrice: BigDecimal,
    private val resources: AppResources,
    private val listenerSubject: PublishRelay<ChangeEvent>,
    private val navigator: Router
) : MvpPresenter<DorveRaView>() {

    private var state: DorveRaState =
        DorveRaState(layoutState = ChangeLayout.CHANGE_SELECTOR)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        updateState(
            state.copy(
                items = buildChangeItems(),
                title = R.string.change_picker_need_change_header
            )
        )
    }

    private fun buildChangeItems(): List<ChangeData> {
        // The order is: exact price (no change) first, then presets, then the custom option last,
        // which has no change value.
        return mutableListOf(
            ChangeData(
                title = resources.getString(R.string.changeAmountNoChange),
                change = orderPrice
            )
        ).apply {
            addAll(buildPresetChanges())
            add(
                ChangeData(
                    title = resources.getString(R.string.changeAmountCustomChange)
                )
            )
        }
    }

    private fun buildPresetChanges(): List<ChangeData> {
        return presetAmounts
            .map { it * orderPrice.divide(it.toBigDecimal(), 0, RoundingMode.CEILING).toInt() }
            .distinct()
            .map { amount ->
                ChangeData(
                    title = resources.getString(R.string.change_selector_item_text, amount),
                    change = amount.toBigDecimal()
                )
            }
    }

    fun onItemSelected(item: ChangeData): Boolean {
        val change = item.change

        when {
            // An option with an amount is final. toInt drops any fraction, so 730.50 is sent as
            // 730.
            change != null -> {
                listenerSubject.accept(ChangeEvent.ChangeSelected(change.toInt()))
                viewState.hideProgress()
            }
            else -> {
                // Only the custom option has no amount, so it opens the entry field instead of
                // closing.
                updateState(
                    state.copy(
                        layoutState = ChangeLayout.CUSTOM_CHANGE,
                        title = R.string.change_picker_edit_change_header
                    )
                )
            }
        }
        return true
    }

    fun onAmountEdited(change: BigDecimal) {
        // The threshold is fixed and does not depend on the order price: 99 leaves the button off
        // and 100 turns it on.
        updateState(state.copy(isReadyEnabled = change >= BigDecimal.valueOf(100)))
    }

    fun onConfirmClicked(change: BigDecimal) {
        // An amount equal to the price is accepted.
        if (change < orderPrice) {
            showErrorDialog()
        } else {
            listenerSubject.accept(ChangeEvent.ChangeSelected(change.toInt()))
            viewState.hideProgress()
        }
    }

    private fun showErrorDialog() {
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(R.string.error),
            message = TextContainer.StringTextContainer(
                resources.getString(
                    R.string.change_picker_error,
                    orderPrice.toString()
                )
            ),
            positiveButtonText = TextContainer.ResContainer(R.string.ok),
            positiveButtonAction = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }

    fun onDismissed() {
        // The view is not asked to close here, because the sheet is already being cancelled.
        listenerSubject.accept(ChangeEvent.ChangeDismissed)
    }

    fun onCloseClicked() {
        listenerSubject.accept(ChangeEvent.ChangeDismissed)
        viewState.hideProgress()
    }

    private fun updateState(value: DorveRaState) {
        // The view renders before the field is stored, and later copies are built from the stored
        // state.
        viewState.render(value)

        state = value
    }

    companion object {
        private val presetAmounts = arrayOf(500, 1000, 5000)
    }
}
