/*
 * Converts between a JSON object with snake_case keys and BasketMainPlaceResponse using Moshi. The
 * constructor looks up one delegate adapter per value type from the given Moshi instance, and
 * fromJson and toJson share them. fromJson reads keys in any order, holds each value in a local
 * variable, and builds the response only after the whole object is read. toJson writes all 22 keys
 * in one fixed order. Seventeen properties are required and five are optional: image,
 * open_hours_text, estimated_delivery_time, estimated_takeaway_time and layout_type.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import layout.LayoutType
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * Keeps no per-call state, so one instance can serve any number of reads and writes.
 */
class BasketMainPlaceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketMainPlaceResponse>() {
    /**
     * The position of each name here is the number the when branches in fromJson match on:
     * selectName returns 0 for "id" up to 21 for "layout_type". Inserting a key in the middle
     * shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "address", "orders_type", "longitude", "latitude", "image", "provides_delivery",
        "cutlery_available", "hidden", "is_open", "open_hours_text", "estimated_delivery_time",
        "estimated_takeaway_time", "delivery_type", "delivery_always_paid", "delivery_price",
        "minimum_free_delivery", "minimum_free_delivery_order_price", "network", "category", "layout_type"
    )
    /**
     * Used for the required text fields id, name, address and delivery_type. The callers turn a
     * null result into an exception.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Built as a parameterized MutableList<OrderType> type, so Moshi supplies a collection adapter
     * that delegates each element to the OrderType adapter.
     */
    private val listOfOrderTypeAdapter = moshi.adapter<List<OrderType>>(
        Types.newParameterizedType(
            MutableList::class.java,
            OrderType::class.java
        ), emptySet(), "ordersType"
    )
    /**
     * Shared by longitude and latitude, which are both required.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "longitude")
    private val nullableImagesResponseAdapter = moshi.adapter<ImagesResponse>(
        ImagesResponse::class.java,
        emptySet(),
        "image"
    )
    /**
     * Shared by the five required flags: provides_delivery, cutlery_available, hidden, is_open and
     * delivery_always_paid.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "providesDelivery")
    /**
     * Used only for the three optional time and hours texts, where a null is kept as it is.
     */
    private val nullableStringAdapter1 = moshi.adapter<String>(String::class.java, emptySet(), "openHoursText")
    /**
     * Shared by the three money fields. fromJson treats all three as required.
     */
    private val nullableBigDecimalAdapter =
        moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "deliveryPrice")
    private val nullableNetworkResponseAdapter = moshi.adapter<NetworkResponse>(
        NetworkResponse::class.java,
        emptySet(),
        "network"
    )
    private val nullableBasketCategoryResponseAdapter = moshi.adapter<BasketCategoryResponse>(
        BasketCategoryResponse::class.java,
        emptySet(),
        "category"
    )
    private val nullableLayoutTypeAdapter = moshi.adapter<LayoutType>(LayoutType::class.java, emptySet(), "layoutType")

    /**
     * A JSON null in a required field fails at once with unexpectedNull. An absent required key
     * fails only after the loop, with missingProperty. For example, {"hidden":null,...} throws
     * while "hidden" is being read, but a body without "network" is read to the end and then
     * rejected.
     */
    override fun fromJson(reader: JsonReader): BasketMainPlaceResponse {
        // A null here means "not seen yet". Required values are checked only when the constructor
        // is called.
        var id: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var image: ImagesResponse? = null
        var name: String? = null
        var address: String? = null
        var ordersType: List<OrderType>? = null
        var providesDelivery: Boolean? = null
        var cutleryAvailable: Boolean? = null
        var hidden: Boolean? = null
        var isOpen: Boolean? = null
        var openHoursText: String? = null
        var estimatedDeliveryTime: String? = null
        var estimatedTakeawayTime: String? = null
        var deliveryType: String? = null
        var deliveryAlwaysPaid: Boolean? = null
        var deliveryPrice: BigDecimal? = null
        var minimumFreeDelivery: BigDecimal? = null
        var minimumFreeDeliveryOrderPrice: BigDecimal? = null
        var network: NetworkResponse? = null
        var category: BasketCategoryResponse? = null
        var layoutType: LayoutType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch simply reassigns.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> address = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address", reader)
                3 -> ordersType = listOfOrderTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ordersType", "orders_type", reader)
                4 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                5 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                // The image may be null or absent, and either way it stays null.
                6 -> image = nullableImagesResponseAdapter.fromJson(reader)
                7 -> providesDelivery = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("providesDelivery", "provides_delivery", reader)
                8 -> cutleryAvailable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cutleryAvailable", "cutlery_available", reader)
                9 -> hidden = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hidden", "hidden", reader)
                10 -> isOpen = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
                // The three optional texts keep a JSON null, and no exception is thrown for them.
                11 -> openHoursText = nullableStringAdapter1.fromJson(reader)
                12 -> estimatedDeliveryTime = nullableStringAdapter1.fromJson(reader)
                13 -> estimatedTakeawayTime = nullableStringAdapter1.fromJson(reader)
                14 -> deliveryType = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deliveryType", "delivery_type", reader)
                15 -> deliveryAlwaysPaid = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deliveryAlwaysPaid", "delivery_always_paid", reader)
                16 -> deliveryPrice = nullableBigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deliveryPrice", "delivery_price", reader)
                17 -> minimumFreeDelivery = nullableBigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minimumFreeDelivery", "minimum_free_delivery", reader)
                18 -> minimumFreeDeliveryOrderPrice = nullableBigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "minimumFreeDeliveryOrderPrice",
                        "minimum_free_delivery_order_price",
                        reader
                    )
                19 -> network = nullableNetworkResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("network", "network", reader)
                20 -> category = nullableBasketCategoryResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                // layout_type is optional, like image, so it is not checked for null.
                21 -> layoutType = nullableLayoutTypeAdapter.fromJson(reader)

                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so the name and
                    // then its value must both be skipped. Otherwise the reader would be left
                    // inside the unknown entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before building, so that on success the reader sits just past
        // this object for the enclosing adapter.
        reader.endObject()

        // The required checks run in argument order, so only the first missing property is
        // reported. For example, if both name and network are absent, the error names "name".
        return BasketMainPlaceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            ordersType = ordersType ?: throw Util.missingProperty(
                "ordersType",
                "orders_type",
                reader
            ),
            longitude = longitude
                ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            image = image,
            providesDelivery = providesDelivery ?: throw Util.missingProperty(
                "providesDelivery",
                "provides_delivery",
                reader
            ),
            cutleryAvailable = cutleryAvailable ?: throw Util.missingProperty(
                "cutleryAvailable",
                "cutlery_available",
                reader
            ),
            hidden = hidden ?: throw Util.missingProperty("hidden", "hidden", reader),
            isOpen = isOpen ?: throw Util.missingProperty("isOpen", "is_open", reader),
            openHoursText = openHoursText,
            estimatedDeliveryTime = estimatedDeliveryTime,
            estimatedTakeawayTime = estimatedTakeawayTime,
            deliveryType = deliveryType ?: throw Util.missingProperty(
                "deliveryType",
                "delivery_type",
                reader
            ),
            deliveryAlwaysPaid = deliveryAlwaysPaid ?: throw Util.missingProperty(
                "deliveryAlwaysPaid",
                "delivery_always_paid",
                reader
            ),
            deliveryPrice = deliveryPrice ?: throw Util.missingProperty(
                "deliveryPrice",
                "delivery_price",
                reader
            ),
            minimumFreeDelivery = minimumFreeDelivery ?: throw Util.missingProperty(
                "minimumFreeDelivery",
                "minimum_free_delivery",
                reader
            ),
            minimumFreeDeliveryOrderPrice = minimumFreeDeliveryOrderPrice ?: throw Util.missingProperty(
                "minimumFreeDeliveryOrderPrice",
                "minimum_free_delivery_order_price",
                reader
            ),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            layoutType = layoutType
        )
    }

    /**
     * Writes the response as one JSON object whose keys match the names that fromJson accepts, so
     * its output can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: BasketMainPlaceResponse?) {
        if (value_ == null) {
            // A null top-level value is refused here. Callers that need to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the order of the options list, whatever order the input had.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("orders_type")
        listOfOrderTypeAdapter.toJson(writer, value_.ordersType)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        // The optional values may be null. Whether a null key is emitted or dropped depends on the
        // writer's serializeNulls setting.
        writer.name("image")
        nullableImagesResponseAdapter.toJson(writer, value_.image)
        writer.name("provides_delivery")
        booleanAdapter.toJson(writer, value_.providesDelivery)
        writer.name("cutlery_available")
        booleanAdapter.toJson(writer, value_.cutleryAvailable)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("open_hours_text")
        nullableStringAdapter1.toJson(writer, value_.openHoursText)
        writer.name("estimated_delivery_time")
        nullableStringAdapter1.toJson(writer, value_.estimatedDeliveryTime)
        writer.name("estimated_takeaway_time")
        nullableStringAdapter1.toJson(writer, value_.estimatedTakeawayTime)
        writer.name("delivery_type")
        nullableStringAdapter.toJson(writer, value_.deliveryType)
        writer.name("delivery_always_paid")
        booleanAdapter.toJson(writer, value_.deliveryAlwaysPaid)
        writer.name("delivery_price")
        nullableBigDecimalAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("minimum_free_delivery")
        nullableBigDecimalAdapter.toJson(writer, value_.minimumFreeDelivery)
        writer.name("minimum_free_delivery_order_price")
        nullableBigDecimalAdapter.toJson(writer, value_.minimumFreeDeliveryOrderPrice)
        writer.name("network")
        nullableNetworkResponseAdapter.toJson(writer, value_.network)
        writer.name("category")
        nullableBasketCategoryResponseAdapter.toJson(writer, value_.category)
        writer.name("layout_type")
        nullableLayoutTypeAdapter.toJson(writer, value_.layoutType)
        writer.endObject()
    }

    /**
     * The capacity 45 equals the output length: 21 characters for "GeneratedJsonAdapter(", 23 for
     * the class name, and 1 for ")".
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("BasketMainPlaceResponse")
        append(')')
    }
}
