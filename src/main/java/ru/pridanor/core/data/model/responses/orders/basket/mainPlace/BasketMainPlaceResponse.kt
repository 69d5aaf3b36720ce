/*
 * Describes a basket's main place as Moshi decodes it from JSON. It holds the place's identity and
 * address, its coordinates and the order types it accepts. It also holds its opening state, its
 * delivery terms, its network and category, and an optional layout type. Non-null properties
 * reject a JSON null, while the nullable ones accept it.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import java.math.BigDecimal

import layout.LayoutType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * The prices are BigDecimal, so they keep exact decimal amounts. The free-delivery threshold and
 * the order-price threshold come from two separate JSON keys.
 */
@JsonClass(generateAdapter = true)
data class BasketMainPlaceResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "address")
    val address: String,
    @Json(name = "orders_type")
    val ordersType: List<OrderType>,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "image")
    val image: ImagesResponse?,
    @Json(name = "provides_delivery")
    val providesDelivery: Boolean,
    @Json(name = "cutlery_available")
    val cutleryAvailable: Boolean,
    @Json(name = "hidden")
    val hidden: Boolean,
    @Json(name = "is_open")
    val isOpen: Boolean,
    @Json(name = "open_hours_text")
    val openHoursText: String?,
    @Json(name = "estimated_delivery_time")
    val estimatedDeliveryTime: String?,
    @Json(name = "estimated_takeaway_time")
    val estimatedTakeawayTime: String?,
    @Json(name = "delivery_type")
    val deliveryType: String,
    @Json(name = "delivery_always_paid")
    val deliveryAlwaysPaid: Boolean,
    @Json(name = "delivery_price")
    val deliveryPrice: BigDecimal,
    @Json(name = "minimum_free_delivery")
    val minimumFreeDelivery: BigDecimal,
    @Json(name = "minimum_free_delivery_order_price")
    val minimumFreeDeliveryOrderPrice: BigDecimal,
    @Json(name = "network")
    val network: NetworkResponse,
    @Json(name = "category")
    val category: BasketCategoryResponse,
    @Json(name = "layout_type")
    val layoutType: LayoutType?
)
