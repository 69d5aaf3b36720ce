/*
 * Orders basket items by the sortPosition of DeletableAddition items; any other item counts as
 * Int.MIN_VALUE, so it sorts before every addition and ties with other non-additions.
 */
package com.talvovan.app.screens.basket

import app.basket.ui.BasketItem
import java.util.Comparator

class BasketItemComparator : Comparator<BasketItem> {
	override fun compare(
		o1: BasketItem,
		o2: BasketItem,
	): Int {
		val sortPosition1 =
			(o1 as? BasketItem.DeletableAddition)?.sortPosition ?: Int.MIN_VALUE
		val sortPosition2 =
			(o2 as? BasketItem.DeletableAddition)?.sortPosition ?: Int.MIN_VALUE
		return compareValues(sortPosition1, sortPosition2)
	}
}
