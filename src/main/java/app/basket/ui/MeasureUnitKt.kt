/*
 * Reports whether a weighed item has a known unit and positive step.
 */
package app.basket.ui

import measure.MeasureUnit

fun BasketItem.BasketServiceModel.hasMeasureUnit() = isMeasureByWeight &&
        measureUnit != MeasureUnit.UNKNOWN &&
        measureQuantum > 0f
