/*
 * Maps each UnitType constant to the MeasureUnit of the same name, UNKNOWN included, with no else
 * branch.
 */
package app.basket.mapping

import measure.MeasureUnit
import app.model.UnitType

fun UnitType.toUnitType(): MeasureUnit {
    return when (this) {
        UnitType.GRAMS  -> MeasureUnit.GRAMS
        UnitType.MILLIS -> MeasureUnit.MILLIS
        UnitType.PIECES -> MeasureUnit.PIECES
        UnitType.UNKNOWN -> MeasureUnit.UNKNOWN
    }
}
