/*
 * Pairs a measure unit with an integer amount in the basket UI layer.
 */
package app.basket.ui

import measure.MeasureUnit

data class BasketMeasureModel(
        val measure: MeasureUnit,
        val amount: Int
)
