/*
 * Converts NewOrderResult to and from JSON, delegating each field to a Moshi adapter looked up
 * once at construction. fromJson collects fields into locals while mask0 tracks whether the
 * defaulted order_type key appeared. It then picks either the primary constructor or a reflective,
 * defaults-aware one cached in constructorRef. toJson writes all seven keys in a fixed order,
 * including the nullable ones.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.order.state.OrderState

import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.OrderType

@OptIn(ExperimentalStdlibApi::class)
class NewOrderResultJsonAdapter(moshi: Moshi) : JsonAdapter<NewOrderResult>() {
    /**
     * Key order fixes the indices handled in fromJson, from 0 for id through 6 for
     * payment_request.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "place", "price", "state",
        "date_of_visit", "order_type", "payment_request")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val placeAdapter: JsonAdapter<NewOrderPlaceResponse> =
        moshi.adapter(NewOrderPlaceResponse::class.java, emptySet(),
        "place")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    private val stateAdapter: JsonAdapter<OrderState> = moshi.adapter(OrderState::class.java,
        emptySet(), "state")

    /**
     * The DateTime qualifier selects whichever Date adapter is registered for it, so date_of_visit
     * is not read with the plain Date adapter.
     */
    private val visitDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
        setOf(DateTime()), "visitDate")

    private val orderTypeAdapter: JsonAdapter<OrderType?> =
        moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    private val paymentResponseAdapter: JsonAdapter<PaymentResponse?> =
        moshi.adapter(PaymentResponse::class.java, emptySet(), "paymentResponse")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; concurrent first
     * calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<NewOrderResult>? = null

    override fun fromJson(reader: JsonReader): NewOrderResult {
        var id: String? = null
        var place: NewOrderPlaceResponse? = null
        var price: BigDecimal? = null
        var state: OrderState? = null
        var visitDate: Date? = null
        var orderType: OrderType? = null
        var paymentResponse: PaymentResponse? = null
        // Each bit marks a constructor parameter that still needs its default; -1 starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Non-null properties throw on an explicit JSON null; a missing key is caught
                // later at construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> place = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place",
                        reader)
                2 -> price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                        reader)
                3 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                        reader)
                4 -> visitDate = visitDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitDate",
                        "date_of_visit", reader)
                // order_type is bit 5 (0x20), matching its parameter index. Clearing the bit
                // records that the key was present, even if its value was null.
                5 -> {
                    orderType = orderTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                // payment_request has no default, so it needs no mask bit; absent or null both
                // leave it null.
                6 -> paymentResponse = paymentResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: use the primary constructor,
        // otherwise let the synthetic constructor fill in the defaults.
        if (mask0 == 0xffffffdf.toInt()) {
            return NewOrderResult(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                place = place ?: throw Util.missingProperty("place", "place", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                visitDate = visitDate ?: throw Util.missingProperty("visitDate", "date_of_visit", 
                reader),
                orderType = orderType,
                paymentResponse = paymentResponse
            )
        } else {
            // Looks up the constructor that takes the seven properties plus an int mask and a
            // marker parameter, and caches it for later calls.
            val localConstructor = this.constructorRef ?:
                    NewOrderResult::class.java.getDeclaredConstructor(
                        String::class.java, NewOrderPlaceResponse::class.java,
                        BigDecimal::class.java, OrderState::class.java, Date::class.java,
                        OrderType::class.java, PaymentResponse::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                .also { this.constructorRef = it }
            val localConstructor_ = localConstructor
            // With bit 5 still set, the constructor ignores the passed orderType and applies its
            // default of null. Required fields are still checked here first.
            return localConstructor_.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                place ?: throw Util.missingProperty("place", "place", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                visitDate ?: throw Util.missingProperty("visitDate", "date_of_visit", 
                reader),
                orderType,
                paymentResponse,
                mask0,
                null
            )
        }}

    override fun toJson(writer: JsonWriter, value_: NewOrderResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("place")
        placeAdapter.toJson(writer, value_.place)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value_.price)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("date_of_visit")
        visitDateAdapter.toJson(writer, value_.visitDate)
        writer.name("order_type")
        // orderType and paymentResponse may be null; the key is still named, and the writer's
        // serializeNulls setting decides whether the null is kept.
        orderTypeAdapter.toJson(writer, value_.orderType)
        writer.name("payment_request")
        paymentResponseAdapter.toJson(writer, value_.paymentResponse)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NewOrderResult)"
}
