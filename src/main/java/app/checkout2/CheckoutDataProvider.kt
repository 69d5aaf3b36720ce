/*
 * Builds checkout price data from the basket repository and a BasketDelegate price calculator, and
 * lets callers pin the order total and the delivery fee with overrides. buildCheckoutData derives
 * a CheckoutDelivery from the delivery type and main place, then wraps it with the total and one
 * formatted delivery-price row. buildPriceSummary reuses the delegate's summary. The overrides are
 * plain mutable fields, so each one applies to every build made after its setter is called.
 */
package app.checkout2

import android.content.Context
import basket.BasketDelegate
import app.basket2.BasketSummary
import app.basket2.DeliveryType
import app.basket3.BasketRepository
import app.resources.AppResources
import app.ui.insets.formatPrice as formatMoney
import com.talvovan.app.view.checkout.CheckoutPriceView
import com.talvovan.client.R
import java.math.BigDecimal

class CheckoutDataProvider(
    private val basketRepository: BasketRepository,
    private val appResources: AppResources,
    private val context: Context
) {
    /**
     * When non-null, this replaces the computed total in both buildPriceSummary and
     * buildCheckoutData.
     */
    private var orderPriceOverride: BigDecimal? = null
    private var deliveryPriceOverride: BigDecimal? = null

    private val priceProvider = BasketDelegate(basketRepository)

    fun buildPriceSummary(): BasketSummary {
        val summary = priceProvider.buildSummary()
        return summary.copy(totalPrice = orderPriceOverride ?: summary.totalPrice)
    }

    fun buildCheckoutData(): CheckoutData {
        val deliveryType = basketRepository.deliveryType
        val mainPlace = basketRepository.mainPlace

        // Counts as own delivery only when the place does not deliver itself, so a DELIVERY order
        // from a place that delivers gets no motorbike icon.
        val isDelivery = deliveryType == DeliveryType.DELIVERY && !mainPlace.isProvideDelivery
        val isCourier = deliveryType == DeliveryType.COURIER

        // isSeveralMethodsDelivery drops UNKNOWN before counting. Allowed types [DELIVERY,
        // TAKEAWAY, UNKNOWN] give 2 and true, while [TAKEAWAY, UNKNOWN] gives 1 and false.
        val delivery = CheckoutDelivery(
            deliveryName = appResources.getString(getDeliveryTextRes(deliveryType, mainPlace.isProvideDelivery)),
            isTalvovanDelivery = isDelivery or isCourier,
            deliveryPrice = deliveryPriceOverride ?: priceProvider.deliveryFee,
            isSeveralMethodsDelivery = mainPlace.allowedDeliveryTypes.filterNot { it == DeliveryType.UNKNOWN }.size > 1
        )

        return CheckoutData(
            delivery = delivery,
            totalOrderPrice = orderPriceOverride ?: priceProvider.totalWithDelivery,
            extraData = listOf(buildDeliveryPriceItem(delivery))
        )
    }

    private fun buildDeliveryPriceItem(delivery: CheckoutDelivery): CheckoutPriceView.CheckoutExtraData {
        return CheckoutPriceView.CheckoutExtraData(
            title = delivery.deliveryName,
            value = if (delivery.deliveryPrice.compareTo(BigDecimal.ZERO) == 0) {
                appResources.getString(R.string.basket_free_delivery)
            } else {
                delivery.deliveryPrice.formatMoney(context = context.applicationContext)
            },
            drawableRes = if (delivery.isTalvovanDelivery) {
                R.drawable.ic_motorbike
            } else {
                0
            }
        )
    }

    private fun getDeliveryTextRes(deliveryType: DeliveryType, isProvidesDelivery: Boolean): Int {
        return when (deliveryType) {
            DeliveryType.DELIVERY -> if (isProvidesDelivery) {
                R.string.basket_restaurant_delivery
            } else {
                R.string.basket_talvovan_delivery
            }
            DeliveryType.TAKEAWAY -> R.string.basket_takeaway
            DeliveryType.COURIER -> R.string.basket_courier_delivery
            // Reaching this makes buildCheckoutData throw, so the basket must hold a known
            // delivery type before checkout data is built.
            DeliveryType.UNKNOWN -> throw IllegalArgumentException("Can not convert UNKNOWN delivery type to text")
        }
    }

    fun setDeliveryPriceOverride(deliveryPrice: BigDecimal) {
        this.deliveryPriceOverride = deliveryPrice
    }

    fun setOrderPriceOverride(price: BigDecimal) {
        this.orderPriceOverride = price
    }
}
