/*
 * Whether an order can be repeated, for which place, and which dishes are missing.
 */
package app.payment5

data class RepeatOrderResult(val canRepeat: Boolean, val placeId: String, val missingDishes: List<String>)
