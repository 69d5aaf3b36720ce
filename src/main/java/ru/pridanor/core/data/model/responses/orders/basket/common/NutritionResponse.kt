package ru.pridanor.core.data.model.responses.orders.basket.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property calories Калорийность продукта
 * @property protein Количество белка
 * @property fat Количество жиров
 * @property carbohydrate Количество углеводов
 */

@Parcelize
@JsonClass(generateAdapter = true)
data class NutritionResponse(
    @Json(name = "calories")
    val calories: Float?,
    @Json(name = "protein")
    val protein: Float?,
    @Json(name = "fat")
    val fat: Float?,
    @Json(name = "carbohydrate")
    val carbohydrate: Float?,
): Parcelable
