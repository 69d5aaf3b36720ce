/*
 * Serializable basket line: a service with its count, comment and addons, under a fixed serial
 * name.
 */
package app.basket.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.example.core.data.model.etc.basket.BasketItem")
data class BasketItem(
    val service: String,
    val count: Int,
    val comment: String,
    val addons: List<String>,
    val addonsFingerprint: Int
)
