/*
 * Pairs nutrition values with the unit they refer to. fromDish prefers per-serving values as
 * ONE_PIECE; otherwise it uses the dish's general nutrition per 100 ml or 100 g, and it returns
 * null when the dish has neither.
 */
package app.nutrition

import app.basket.mapping.toUnitType
import app.nutrition.NutritionType.GRAM_100
import app.nutrition.NutritionType.MILLIS_100
import app.nutrition.NutritionType.ONE_PIECE
import measure.MeasureUnit.MILLIS
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.basket.common.NutritionResponse

data class ProductNutrition(
    val type: NutritionType,
    val nutrition: NutritionResponse
) {
    companion object {
        // Per-serving nutrition wins; otherwise per 100 ml for liquids, per 100 g for the rest
        fun fromDish(product: Dish): ProductNutrition? {
            product.nutritionPerServing?.let {
                return ProductNutrition(ONE_PIECE, it)
            }

            val nutrition = product.nutrition ?: return null
            val unitType = product.measureUnit?.toUnitType()
            // A missing measure unit gives a null unitType, so such dishes fall back to GRAM_100.
            val type = if (unitType == MILLIS) MILLIS_100 else GRAM_100

            return ProductNutrition(type, nutrition)
        }
    }
}
