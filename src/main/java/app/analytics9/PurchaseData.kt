/*
 * Holds one order's values for analytics: payment type, place, order type, guest count, totals and
 * a quantity per basket dish. The companion factory builds a record when only the order id, price,
 * currency and order type are known.
 */
package app.analytics9

import app.basket2.BasketDish
import java.math.BigDecimal

data class PurchaseData(
	val paymentType: String,
	val itemsCount: Int,
	val price: BigDecimal,
	val placeId: String,
	val placeName: String,
	val orderType: String,
	val orderPersonsCount: Int,
	val orderHasComment: Boolean,
	val orderId: String,
	val currency: String,
	val items: Map<BasketDish, Int>
) {

	companion object PurchaseDataFactory {
		/**
		 * Copies only the four arguments; the other text fields are set to empty strings, counts
		 * to zero, the comment flag to false and items to an empty map.
		 */
		fun createEmpty(
			orderId: String,
			price: BigDecimal,
			currency: String,
			orderType: String
		): PurchaseData {
			return PurchaseData(
				paymentType = "",
				itemsCount = 0,
				price = price,
				placeId = "",
				placeName = "",
				orderType = orderType,
				orderPersonsCount = 0,
				orderHasComment = false,
				orderId = orderId,
				currency = currency,
				items = emptyMap()
			)
		}
	}

}
