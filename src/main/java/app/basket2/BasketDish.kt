/*
 * Models one dish line in the basket and works out its price from the dish and its chosen addons.
 * totalPrice uses the discounted price when present. It scales that price by measureQuantum for
 * dishes sold by weight. It then adds what every addon in every group costs beyond its free
 * quantity.
 */
package app.basket2

import java.math.BigDecimal
import measure.MeasureUnit
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.NutritionResponse

data class BasketDish(
    val id: String,
    val group: BasketGroup,
    val name: String,
    val image: ImagesResponse?,
    val price: BigDecimal,
    val discountedPrice: BigDecimal?,
    val comment: String,
    val amount: Int,
    val measure: MeasureUnit, // единица продажи
    val addonTypes: List<BasketDishAddonGroup>,
    val addonsFingerprint: Int,
    val isMeasureByWeight: Boolean,
    val measureValue: Float, // сколько будет куплено в итоге
    val measureUnit: MeasureUnit, // единица продажи
    val measureQuantum: Float, // использовать когда нужно определить цену
    val placeId: String,
    val description: String?,
    val nutritionResponse: NutritionResponse?,
    val nutritionPerServing: NutritionResponse?,
    val servingSizeDescription: String?,
    val baseUnitPrice: BaseUnitPrice?,
    val composition: String?,
    val purpose: String?,
    val storageRequirements: String?,
    val expiresIn: String?,
    val vendorCountry: String?,
    val packageInfo: String?,
    val serviceCategory: String?,

) {

    val dishId: String get() = id

    val totalPrice: BigDecimal
        get() {
            // Weight-sold dishes scale by measureQuantum, others by one, and amount is not applied
            // here: price 200, discountedPrice 150, quantum 0.5 gives 75.
            val quantity = if (isMeasureByWeight) measureQuantum.toBigDecimal() else 1.toBigDecimal()
            val dishPrice = (discountedPrice ?: price) * quantity
            val dishAddonPrice = addonTypes.sumOf { it.addons.sumOf { addonType -> addonType.resolvePrice } }

            return dishPrice + dishAddonPrice
        }

    // Платными считаются только добавки сверх бесплатного количества
    private inline val BasketDishAddon.resolvePrice: BigDecimal
        get() {
            // Null quantities count as zero, so only units above the free count are charged:
            // quantity 3, free 1, effectivePrice 40 gives 80, and quantity 1 gives zero.
            val freeQuantity = freeQuantity ?: 0
            val quantity = quantity ?: 0
            if ((quantity <= freeQuantity)) return BigDecimal.ZERO
            return effectivePrice * BigDecimal.valueOf((quantity - freeQuantity).toLong())
        }

}
