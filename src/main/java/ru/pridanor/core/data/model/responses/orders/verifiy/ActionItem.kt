/*
 * Pairs an optional Dish with a required integer quantity, read from the keys "service" and
 * "quantity".
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.Dish

@JsonClass(generateAdapter = true)
data class ActionItem(
        @Json(name = "service")
        val service: Dish?,
        @Json(name = "quantity")
        val quantity: Int
)
