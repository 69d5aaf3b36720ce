/*
 * Builds the delivery-type picker's content from DeliveryTypeSelectorData: an optional free
 * takeaway row plus at most one paid row, which together form a DeliveryTypeSelectorState sent to
 * the view on first attach. The paid row is the allowed type with the smallest priority value, and
 * it is dropped when that type is takeaway or unknown. Choosing a row emits the choice on the
 * listener relay only if it differs from the current selection, and the view closes in either
 * case.
 */
package com.talvovan.app.screens.basket.deliveryTypeSelector

import androidx.annotation.StringRes
import com.talvovan.client.R
import app.basket2.DeliveryType
import delivery.selector.DeliverySelectorModel
import deliveryselector.DeliveryTypeSelectorState
import deliveryselector.DeliveryTypeSelectorView
import java.math.BigDecimal
import moxy.InjectViewState
import moxy.MvpPresenter
import com.jakewharton.rxrelay2.PublishRelay

@InjectViewState
class DeliveryTypeSelectorPresenter(
    private val deliveries: DeliveryTypeSelectorData,
    private val listener: PublishRelay<DeliveryType>
) : MvpPresenter<DeliveryTypeSelectorView>() {

    /**
     * Starts as the default-constructed state and is replaced on each updateViewState through
     * withDeliveries before being shown.
     */
    private var state: DeliveryTypeSelectorState = DeliveryTypeSelectorState()

    @StringRes
    private fun getDeliveryTitleRes(delivery: DeliveryType): Int = when (delivery) {
        DeliveryType.COURIER -> R.string.basket_courier_delivery
        DeliveryType.DELIVERY -> if (deliveries.isTalvovanDelivery) {
            R.string.basket_talvovan_delivery
        } else {
            R.string.basket_restaurant_delivery
        }
        else -> throw IllegalArgumentException("$delivery is not paid delivery type")
    }

    private fun updateViewState() {
        // The takeaway row is built only when takeaway is allowed, and its price is always zero.
        val takeaway: DeliverySelectorModel? =
            if (deliveries.allowedDelivery.contains(DeliveryType.TAKEAWAY)) {
                DeliverySelectorModel(
                    deliveryType = DeliveryType.TAKEAWAY,
                    nameRes = R.string.delivery_selector_takeaway,
                    price = BigDecimal.ZERO,
                    isOwnDelivery = false,
                    isSelected = deliveries.selectedDelivery == DeliveryType.TAKEAWAY
                )
            } else null

        // The single paid option is the allowed type with the smallest priority value. It is
        // marked Talvovan for courier, or when the whole delivery is flagged Talvovan.
        val lowestDelivery: DeliverySelectorModel? = findLowestPriorityDelivery()?.let {
            DeliverySelectorModel(
                deliveryType = it,
                nameRes = getDeliveryTitleRes(it),
                price = deliveries.deliveryPrice,
                isOwnDelivery = it == DeliveryType.COURIER || deliveries.isTalvovanDelivery,
                isSelected = deliveries.selectedDelivery == it
            )
        }

        // The state is stored before being shown, so the view and this field hold the same value.
        state = state.withDeliveries(takeaway, lowestDelivery)
        viewState.showState(state)
    }

    /**
     * The reduce keeps the accumulator when priorities are equal, so on a tie the type met first
     * in iteration order wins. An empty allowed set returns null. If TAKEAWAY has the smallest
     * priority in [TAKEAWAY, COURIER], the result is TAKEAWAY, null is returned, and no paid row
     * is shown even though COURIER is allowed.
     */
    private fun findLowestPriorityDelivery(): DeliveryType? {
        val result = deliveries.allowedDelivery.reduceOrNull { accumulator, deliveryType ->
            if (accumulator.priority > deliveryType.priority) {
                deliveryType
            } else {
                accumulator
            }
        }
        // takeaway and unknown are not paid delivery types
        return if (result == DeliveryType.TAKEAWAY || result == DeliveryType.UNKNOWN) {
            null
        } else {
            result
        }
    }

    fun onDeliverySelected(delivery: DeliveryType) {
        // Re-selecting the current type emits nothing, but the view still closes.
        if (delivery != deliveries.selectedDelivery) {
            listener.accept(delivery)
        }

        viewState.close()
    }

    /**
     * This runs once per presenter, so the state is computed once from the constructor data.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        updateViewState()
    }
}
