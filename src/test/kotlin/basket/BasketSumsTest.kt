/*
 * Computes BasketDelegate's money figures from hand-built baskets. place and dish build fixtures
 * in which only the prices, the free-delivery threshold and the always-paid flag vary. delegate
 * wraps a basket in a dynamic-proxy BasketRepository that answers four getters and throws on any
 * other call, so a test fails loudly if the delegate asks for anything more. Each assertion builds
 * its own delegate.
 */
package basket

import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketDishAddon
import app.basket2.BasketDishAddonGroup
import app.basket2.BasketGroup
import app.basket2.DeliveryType
import app.basket2.SelectionMode
import app.basket3.BasketRepository
import java.lang.reflect.Proxy
import java.math.BigDecimal
import measure.MeasureUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace

/** 15.2: subtotal, delivery fee and the free-delivery threshold of BasketDelegate. */
class BasketSumsTest {

    /**
     * Arguments are positional: the threshold comes sixth, the always-paid flag seventh and the
     * flat fee eighth; every other field is fixed.
     */
    private fun place(deliveryPrice: Int, freeFrom: Int, alwaysPaid: Boolean = false) = BasketMainPlace(
        "p1", "", "", "Place", null, freeFrom.toBigDecimal(), alwaysPaid, deliveryPrice.toBigDecimal(),
        false, true, listOf(DeliveryType.DELIVERY, DeliveryType.TAKEAWAY), null, "", "", null, false, null
    )

    /**
     * Each dish has one addon group with a single addon, so an addonQuantity of 0 adds nothing to
     * the price.
     */
    private fun dish(id: String, price: Int, discounted: Int? = null, addonPrice: Int = 0, addonQuantity: Int = 0) = BasketDish(
        id, BasketGroup.serviceCategoryGroup, id, null, price.toBigDecimal(), discounted?.toBigDecimal(), "", 1,
        MeasureUnit.PIECES,
        listOf(BasketDishAddonGroup("g", "g", false, null, null, SelectionMode.values().first(), listOf(
            BasketDishAddon("a", "a", addonPrice.toBigDecimal(), null, null, null, null, 0, addonQuantity)
        ))),
        0, false, 0f, MeasureUnit.PIECES, 1f, "p1",
        null, null, null, null, null, null, null, null, null, null, null, null
    )

    /** The delegate over a basket repository that holds [basket] and [type]. */
    private fun delegate(basket: Basket, type: DeliveryType): BasketDelegate {
        // The proxy dispatches on the method name, and Kotlin property reads arrive as getX calls;
        // any other method throws UnsupportedOperationException.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BasketRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getState" -> basket
                "getDeliveryType" -> type
                "getSelectedIndex" -> 0
                "getDistinctDishCount" -> basket.dishes.size
                else -> throw UnsupportedOperationException(method.name)
            }
        } as BasketRepository
        return BasketDelegate(repository)
    }

    @Test
    fun subtotalCountsQuantitiesDiscountsAndAddons() {
        // The discounted 250 replaces the 300 list price, and each of the two addons adds 30.
        val basket = Basket(place(150, 1000), items = mapOf(dish("a", 200) to 2, dish("b", 300, discounted = 250, addonPrice = 30, addonQuantity = 2) to 1))
        // 2 x 200 + 1 x (250 + 2 x 30)
        assertEquals(BigDecimal("710"), delegate(basket, DeliveryType.DELIVERY).subtotal)
    }

    @Test
    fun deliveryFeeBelowThresholdOnlyForDelivery() {
        val basket = Basket(place(150, 1000), items = mapOf(dish("a", 250) to 2))
        // 2 × 250 = 500 is below the 1000 threshold, so the 150 fee applies and the total is 650.
        assertEquals(BigDecimal("150"), delegate(basket, DeliveryType.DELIVERY).computeDeliveryCost())
        assertEquals(BigDecimal("650"), delegate(basket, DeliveryType.DELIVERY).totalWithDelivery)
        // Takeaway pays no fee even below the threshold.
        assertEquals(BigDecimal.ZERO, delegate(basket, DeliveryType.TAKEAWAY).computeDeliveryCost())
        assertEquals(BigDecimal("500"), delegate(basket, DeliveryType.TAKEAWAY).totalWithDelivery)
        // The summary's total matches totalWithDelivery.
        assertEquals(BigDecimal("650"), delegate(basket, DeliveryType.DELIVERY).buildSummary().totalPrice)
    }

    @Test
    fun freeDeliveryFromThresholdUnlessAlwaysPaid() {
        val items = mapOf(dish("a", 500) to 2)
        // 2 × 500 = 1000 reaches the threshold exactly, so the fee is dropped: the threshold
        // counts as reached.
        assertEquals(BigDecimal.ZERO, delegate(Basket(place(150, 1000), items = items), DeliveryType.DELIVERY).computeDeliveryCost())
        assertEquals(BigDecimal("1000"), delegate(Basket(place(150, 1000), items = items), DeliveryType.DELIVERY).totalWithDelivery)
        // With alwaysPaid the fee stays under COURIER too: 1000 + 150.
        assertEquals(BigDecimal("1150"), delegate(Basket(place(150, 1000, alwaysPaid = true), items = items), DeliveryType.COURIER).totalWithDelivery)
        // An empty basket totals zero and is charged no fee.
        assertEquals(BigDecimal.ZERO, delegate(Basket(place(150, 1000)), DeliveryType.DELIVERY).totalWithDelivery)
    }
}
