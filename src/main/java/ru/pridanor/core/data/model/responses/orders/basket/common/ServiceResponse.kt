/*
 * Holds one basket service entry that Moshi parses from JSON, with its identity, place, prices,
 * measure and serving data, nutrition and optional text details, all kept as read-only values.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import app.model.UnitType
import java.math.BigDecimal
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class ServiceResponse(
    @com.squareup.moshi.Json(name = "id") val id: String,
    @com.squareup.moshi.Json(name = "place_id") val placeId: String,
    @com.squareup.moshi.Json(name = "name") val name: String,
    @com.squareup.moshi.Json(name = "description") val description: String?,
    @com.squareup.moshi.Json(name = "photo") val photo: ImagesResponse?,
    @com.squareup.moshi.Json(name = "use_points") val usePoints: Boolean,
    @com.squareup.moshi.Json(name = "price") val price: BigDecimal,
    @com.squareup.moshi.Json(name = "discounted_price") val discountedPrice: BigDecimal?,
    @com.squareup.moshi.Json(name = "amount") val amount: Int?,
    @com.squareup.moshi.Json(name = "measure") val measure: UnitType,
    @com.squareup.moshi.Json(name = "nutrition") val nutrition: NutritionResponse?,
    @com.squareup.moshi.Json(name = "nutrition_per_serving") val nutritionPerServing: NutritionResponse?,
    @com.squareup.moshi.Json(name = "measure_by_weight") val isMeasureByWeight: Boolean,
    @com.squareup.moshi.Json(name = "measure_value") val measureValue: Float,
    @com.squareup.moshi.Json(name = "measure_unit") val measureUnit: UnitType,
    @com.squareup.moshi.Json(name = "measure_quantum") val measureQuantum: Float,
    @com.squareup.moshi.Json(name = "serving_size_description") val servingSizeDescription: String?,
    @BaseUnitPriceAnnotation @com.squareup.moshi.Json(name = "base_unit_price") val baseUnitPrice: BaseUnitPrice?,

    @com.squareup.moshi.Json(name = "composition") val composition: String?,
    @com.squareup.moshi.Json(name = "purpose") val purpose: String?,
    @com.squareup.moshi.Json(name = "storage_requirements") val storageRequirements: String?,
    @com.squareup.moshi.Json(name = "expires_in") val expiresIn: String?,
    @com.squareup.moshi.Json(name = "vendor_country") val vendorCountry: String?,
    @com.squareup.moshi.Json(name = "package_info") val packageInfo: String?,
    @com.squareup.moshi.Json(name = "service_category") val serviceCategory: String?
)
