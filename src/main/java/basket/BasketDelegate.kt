/*
 * Adds pricing on top of a BasketRepository. It forwards every repository member to the wrapped
 * instance and reads that instance's state, delivery type and selection. The subtotal feeds the
 * delivery-fee rule, which in turn feeds the total and the summary.
 */
package basket

import app.basket2.BasketSummary
import app.basket2.DeliveryType
import app.basket3.BasketRepository
import app.ui.insets.orZero
import java.math.BigDecimal

class BasketDelegate(
    private val basketRepository: BasketRepository
) : BasketRepository by basketRepository {

    private fun isDeliveryOrCourier(): Boolean {
        return deliveryType == DeliveryType.DELIVERY || deliveryType == DeliveryType.COURIER
    }

    // Delivery is charged when the place always charges for it or the order is below the free delivery threshold
    private fun needsDeliveryFee(): Boolean {
        // With no place, the threshold becomes zero, so no subtotal is below it.
        return state.place?.isDeliveryAlwaysPaid == true ||
                subtotal < state.place?.minimumFreeDeliveryOrderPrice.orZero()
    }
    fun buildSummary(): BasketSummary {
        return BasketSummary(
            placeName = state.place?.name ?: "",
            placeId = state.place?.id ?: "",
            tabIndex = selectedIndex,
            dishesCount = distinctDishCount,
            totalPrice = totalWithDelivery,
            deliveryType = deliveryType
        )
    }

    /**
     * Unlike computeDeliveryCost, this does not check the delivery type.
     */
    val deliveryFee: BigDecimal
        get() = if (needsDeliveryFee()) {
            state.place?.deliveryPrice ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
    val totalWithDelivery: BigDecimal
        get() {
            // An empty basket totals zero, with no delivery fee added.
            val sub = subtotal.takeIf { it != BigDecimal.ZERO } ?: return BigDecimal.ZERO
            val condition = isDeliveryOrCourier() &&
                    (state.place?.isDeliveryAlwaysPaid == true || sub < state.place?.minimumFreeDeliveryOrderPrice.orZero())
            // Example: delivery type DELIVERY, subtotal 900, threshold 1000 and price 150 give
            // 1050. A subtotal of 1200 gives 1200 unless the place always charges.
            return if (condition) {
                sub + (state.place?.deliveryPrice ?: BigDecimal.ZERO)
            } else {
                sub
            }
        }
    val subtotal: BigDecimal
        get() = state.dishes.entries.fold(BigDecimal.ZERO) { total, (dish, count) ->
            total + dish.totalPrice * count.toBigDecimal()
        }
    fun computeDeliveryCost(): BigDecimal {
        return if (isDeliveryOrCourier() && needsDeliveryFee()) {
            state.place?.deliveryPrice.orZero()
        } else {
            BigDecimal.ZERO
        }
    }
    /**
     * True when the basket has no place yet, so any place is accepted.
     */
    fun isSamePlace(placeId: String): Boolean {
        return state.place?.id == null || state.place?.id == placeId
    }

}
