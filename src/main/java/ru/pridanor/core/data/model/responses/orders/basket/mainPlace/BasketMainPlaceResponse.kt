package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import java.math.BigDecimal

import layout.LayoutType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * Only image, the three text fields and layoutType may be JSON null; every other field must be
 * non-null. Prices are BigDecimal to keep amounts exact rather than rounded as Double. Moshi has
 * no built-in BigDecimal adapter, so the Moshi instance must supply one.
 */
@JsonClass(generateAdapter = true)
data class BasketMainPlaceResponse(
    @Json("id")
    val id: String,
    @Json("name")
    val name: String,
    @Json("address")
    val address: String,
    @Json("orders_type")
    val ordersType: List<OrderType>,
    @Json("longitude")
    val longitude: Double,
    @Json("latitude")
    val latitude: Double,
    @Json("image")
    val image: ImagesResponse?,
    @Json("provides_delivery")
    val providesDelivery: Boolean,
    @Json("cutlery_available")
    val cutleryAvailable: Boolean,
    @Json("hidden")
    val hidden: Boolean,
    @Json("is_open")
    val isOpen: Boolean,
    @Json("open_hours_text")
    val openHoursText: String?,
    @Json("estimated_delivery_time")
    val estimatedDeliveryTime: String?,
    @Json("estimated_takeaway_time")
    val estimatedTakeawayTime: String?,
    @Json("delivery_type")
    val deliveryType: String,
    @Json("delivery_always_paid")
    val deliveryAlwaysPaid: Boolean,
    @Json("delivery_price")
    val deliveryPrice: BigDecimal,
    @Json("minimum_free_delivery")
    val minimumFreeDelivery: BigDecimal,
    @Json("minimum_free_delivery_order_price")
    val minimumFreeDeliveryOrderPrice: BigDecimal,
    @Json("network")
    val network: NetworkResponse,
    @Json("category")
    val category: BasketCategoryResponse,
    @Json("layout_type")
    val layoutType: LayoutType?
)
