package ru.pridanor.core.data.model.responses.orders.basket.common

import app.model.UnitType
import java.math.BigDecimal
import lm.c_2
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Only the description, photo, discount, amount, nutrition, serving, base unit price and
 * descriptive text fields are nullable. Every other constructor argument must be supplied. Prices
 * are BigDecimal, so amounts stay exact decimals, while the measure value and quantum are Float.
 * When discountedPrice is null, the non-null price is still available.
 */
@c_2(generateAdapter = true)
data class ServiceResponse(
    @lm.b_2(name = "id") val id: String,
    @lm.b_2(name = "place_id") val placeId: String,
    @lm.b_2(name = "name") val name: String,
    @lm.b_2(name = "description") val description: String?,
    @lm.b_2(name = "photo") val photo: ImagesResponse?,
    @lm.b_2(name = "use_points") val usePoints: Boolean,
    @lm.b_2(name = "price") val price: BigDecimal,
    @lm.b_2(name = "discounted_price") val discountedPrice: BigDecimal?,
    @lm.b_2(name = "amount") val amount: Int?,
    @lm.b_2(name = "measure") val measure: UnitType,
    @lm.b_2(name = "nutrition") val nutrition: NutritionResponse?,
    @lm.b_2(name = "nutrition_per_serving") val nutritionPerServing: NutritionResponse?,
    @lm.b_2(name = "measure_by_weight") val isMeasureByWeight: Boolean,
    @lm.b_2(name = "measure_value") val measureValue: Float,
    @lm.b_2(name = "measure_unit") val measureUnit: UnitType,
    @lm.b_2(name = "measure_quantum") val measureQuantum: Float,
    @lm.b_2(name = "serving_size_description") val servingSizeDescription: String?,
    @BaseUnitPriceAnnotation @lm.b_2(name = "base_unit_price") val baseUnitPrice: BaseUnitPrice?,

    @lm.b_2(name = "composition") val composition: String?,
    @lm.b_2(name = "purpose") val purpose: String?,
    @lm.b_2(name = "storage_requirements") val storageRequirements: String?,
    @lm.b_2(name = "expires_in") val expiresIn: String?,
    @lm.b_2(name = "vendor_country") val vendorCountry: String?,
    @lm.b_2(name = "package_info") val packageInfo: String?,
    @lm.b_2(name = "service_category") val serviceCategory: String?
)
