package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Блюдо для отправки на бэкенд в запросе
 */
@JsonClass(generateAdapter = true)
data class OrderItemRequest(
    @Json(name = "service_id")
    val dishId: String,
    val count: Int,
    val addons : List<String>,
    val comment: String? = "",
)
