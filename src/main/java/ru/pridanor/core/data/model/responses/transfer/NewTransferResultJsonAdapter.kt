/*
 * Converts NewTransferResult to and from a JSON object with the eight keys in options, handing
 * each value to an adapter that Moshi resolves once, when the adapter is built. fromJson gathers
 * values into local nullable variables and checks the required ones. It then builds the object
 * either through the primary constructor or through Kotlin's default-argument constructor,
 * depending on which defaulted keys appeared. That constructor is found by reflection the first
 * time it is needed and is cached in constructorRef. toJson writes all eight keys in a fixed
 * order.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.order.state.OrderState
import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderPlaceResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponse
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

class NewTransferResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewTransferResult>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so reordering or
     * inserting a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment",
        "place",
        "state",
        "date_of_visit",
        "price",
        "order_type",
        "id",
        "payment_request",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    private val nullableNewOrderPlaceResponseAdapter: JsonAdapter<NewOrderPlaceResponse?> =
        moshi.adapter(NewOrderPlaceResponse::class.java, emptySet(), "place")

    private val orderStateAdapter: JsonAdapter<OrderState> =
        moshi.adapter(OrderState::class.java, emptySet(), "state")

    /**
     * The DateTime qualifier makes Moshi choose the adapter registered for that annotation instead
     * of a plain Date adapter.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        setOf(DateTime()),
        "visitDate"
    )

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    private val nullableOrderTypeAdapter: JsonAdapter<OrderType?> =
        moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    /**
     * Same type as nullableStringAdapter, but used for id, where a JSON null is rejected right
     * after reading.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullablePaymentResponseAdapter: JsonAdapter<PaymentResponse?> =
        moshi.adapter(PaymentResponse::class.java, emptySet(), "paymentResponse")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; threads that race
     * may each look it up, and either result may be the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<NewTransferResult>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NewTransferResult").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): NewTransferResult {
        var comment: String? = null
        var place: NewOrderPlaceResponse? = null
        var state: OrderState? = null
        var visitDate: Date? = null
        var price: BigDecimal? = null
        var orderType: OrderType? = null
        var id: String? = null
        var paymentResponse: PaymentResponse? = null
        // Bits of properties with default values are cleared once they are read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // For state, date_of_visit, price and id, an explicit JSON null throws unexpectedNull
            // at once, while an absent key is caught only after endObject by missingProperty;
            // comment and place just stay null when absent.
            when (reader.selectName(options)) {
                0 -> comment = nullableStringAdapter.fromJson(reader)
                1 -> place = nullableNewOrderPlaceResponseAdapter.fromJson(reader)
                2 -> state = orderStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "state",
                    "state",
                    reader
                )

                3 -> visitDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "visitDate",
                    "date_of_visit",
                    reader
                )

                4 -> price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price",
                    "price",
                    reader
                )

                5 -> {
                    orderType = nullableOrderTypeAdapter.fromJson(reader)
                    // Bit 0x20 is parameter index 5, orderType; clearing it records that the key
                    // was present, even if its value was JSON null.
                    mask0 = mask0 and (0x20.inv())
                }

                6 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                7 -> {
                    paymentResponse = nullablePaymentResponseAdapter.fromJson(reader)
                    // Bit 0x80 is parameter index 7, paymentResponse.
                    mask0 = mask0 and (0x80.inv())
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the primary constructor can be used
        if (mask0 == -161) {
            @Suppress("UNCHECKED_CAST")
            return NewTransferResult(
                comment = comment,
                place = place,
                state = state ?: throw Util.missingProperty("state", "state", reader),
                visitDate = visitDate ?: throw Util.missingProperty(
                    "visitDate",
                    "date_of_visit",
                    reader
                ),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                orderType = orderType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                paymentResponse = paymentResponse
            )
        } else {
            // These parameter types match the constructor Kotlin generates for default arguments:
            // the eight property types, then the Int mask and the marker type.
            @Suppress("LocalVariableName")
            val localConstructor: Constructor<NewTransferResult> =
                this.constructorRef ?: NewTransferResult::class.java.getDeclaredConstructor(
                    String::class.java,
                    NewOrderPlaceResponse::class.java,
                    OrderState::class.java,
                    Date::class.java,
                    BigDecimal::class.java,
                    OrderType::class.java,
                    String::class.java,
                    PaymentResponse::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A bit still set in mask0 (0x20 or 0x80) makes this constructor use the default null
            // for orderType or paymentResponse; the marker argument is always null.
            val result = localConstructor.newInstance(
                comment,
                place,
                state ?: throw Util.missingProperty("state", "state", reader),
                visitDate ?: throw Util.missingProperty("visitDate", "date_of_visit", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                orderType,
                id ?: throw Util.missingProperty("id", "id", reader),
                paymentResponse,
                mask0,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: NewTransferResult?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written on each call, so a property that took its default when parsed is
        // passed to its adapter as null here.
        writer.beginObject()
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("place")
        nullableNewOrderPlaceResponseAdapter.toJson(writer, value.place)
        writer.name("state")
        orderStateAdapter.toJson(writer, value.state)
        writer.name("date_of_visit")
        dateAdapter.toJson(writer, value.visitDate)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value.price)
        writer.name("order_type")
        nullableOrderTypeAdapter.toJson(writer, value.orderType)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("payment_request")
        nullablePaymentResponseAdapter.toJson(writer, value.paymentResponse)
        writer.endObject()
    }
}
