/*
 * Reads and writes NewOrder as a JSON object, using the same keys as its @Json annotations. The
 * constructor gets one delegate adapter per distinct property type from the given Moshi. fromJson
 * gathers each matched key into a local variable and builds NewOrder only after the whole object
 * is read, so required keys are checked once at the end. toJson writes every property through the
 * same delegates in a fixed order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class NewOrderJsonAdapter(moshi: Moshi) : JsonAdapter<NewOrder>() {
    /**
     * The position of each name is the index that selectName returns, and it must match the
     * numbered branches in fromJson. Reordering one without the other sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("place_id", "binding_id",
        "payment_type", "change_amount", "user_count", "order_type", "date_of_visit", "comment",
        "delivery", "services", "promocode", "tasks", "payment_gateway")

    /**
     * The last argument is the property name Moshi reports in errors. This adapter serves both
     * placeId and visitDate, and the callers turn a null result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "placeId")

    /**
     * Shared by bindingId, userComment, promocode and paymentGateway, which all keep a JSON null
     * as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bindingId")

    private val paymentTypeAdapter: JsonAdapter<PaymentType> =
        moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

    /**
     * javaObjectType requests the boxed Integer rather than primitive int, so that null can be
     * carried. It is used for both change_amount and user_count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "changeAmount")

    private val orderTypeAdapter: JsonAdapter<OrderType> =
        moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    private val transferAddressAdapter: JsonAdapter<TransferAddressShort?> =
        moshi.adapter(TransferAddressShort::class.java, emptySet(), "delivery")

    /**
     * Types.newParameterizedType builds List<OrderItemRequest> at run time, because a class
     * literal cannot carry a type argument.
     */
    private val orderItemListAdapter: JsonAdapter<List<OrderItemRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemRequest::class.java),
            emptySet(), "services")

    private val stringListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tasks")
    /**
     * The capacity 30 equals the result's length: 21 characters for the opening text, 8 for
     * NewOrder and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("NewOrder").append(')')
    }
    override fun fromJson(reader: JsonReader): NewOrder {
        // Every property starts as null, so a null left after the loop means a required key was
        // never seen.
        var placeId: String? = null
        var bindingId: String? = null
        var paymentType: PaymentType? = null
        var changeAmount: Int? = null
        var userCount: Int? = null
        var orderType: OrderType? = null
        var visitDate: String? = null
        var userComment: String? = null
        var delivery: TransferAddressShort? = null
        var services: List<OrderItemRequest>? = null
        var promocode: String? = null
        var tasks: List<String>? = null
        var paymentGateway: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when(reader.selectName(options)){
                -1 -> {
                    // Unknown keys are ignored: skipName consumes the name, and skipValue consumes
                    // the whole value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // fails later with missingProperty. If a key repeats, the later value
                    // overwrites the earlier one.
                    placeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeId",
                        "place_id", reader)
                }
                1 -> {
                    // A JSON null and an absent key both leave bindingId null.
                    bindingId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    paymentType = paymentTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentType", "payment_type", reader)
                }
                3 -> {
                    changeAmount = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    userCount = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    orderType = orderTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("orderType", "order_type", reader)
                }
                6 -> {
                    visitDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visitDate", "date_of_visit", reader)
                }
                7 -> {
                    userComment = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    delivery = transferAddressAdapter.fromJson(reader)
                }
                9 -> {
                    services = orderItemListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("services", "services", reader)
                }
                10 -> {
                    promocode = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    tasks = stringListAdapter.fromJson(reader)
                }
                12 -> {
                    paymentGateway = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Closing the object first leaves the reader positioned after it before NewOrder is built.
        reader.endObject()
        // Arguments are checked in order. For example, an object holding only place_id passes
        // placeId and bindingId, then throws missingProperty for paymentType.
        return NewOrder(placeId = placeId ?: throw Util.missingProperty("placeId", "place_id",
            reader), bindingId = bindingId, paymentType = paymentType ?: throw
        Util.missingProperty("paymentType", "payment_type", reader), changeAmount = changeAmount,
            userCount = userCount, orderType = orderType ?: throw
            Util.missingProperty("orderType", "order_type", reader), visitDate = visitDate ?:
            throw Util.missingProperty("visitDate", "date_of_visit", reader),
            userComment = userComment, delivery = delivery, services = services ?: throw
            Util.missingProperty("services", "services", reader), promocode = promocode, tasks =
            tasks, paymentGateway = paymentGateway)
    }
    override fun toJson(writer: JsonWriter, value_: NewOrder?) {
        if (value_ == null) {
            // A null order cannot be written here; wrapping this adapter with nullSafe() handles
            // null before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("place_id")
        stringAdapter.toJson(writer, value_.placeId)
        writer.name("binding_id")
        nullableStringAdapter.toJson(writer, value_.bindingId)
        writer.name("payment_type")
        paymentTypeAdapter.toJson(writer, value_.paymentType)
        writer.name("change_amount")
        nullableIntAdapter.toJson(writer, value_.changeAmount)
        writer.name("user_count")
        nullableIntAdapter.toJson(writer, value_.userCount)
        writer.name("order_type")
        orderTypeAdapter.toJson(writer, value_.orderType)
        writer.name("date_of_visit")
        stringAdapter.toJson(writer, value_.visitDate)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.userComment)
        writer.name("delivery")
        transferAddressAdapter.toJson(writer, value_.delivery)
        writer.name("services")
        orderItemListAdapter.toJson(writer, value_.services)
        writer.name("promocode")
        nullableStringAdapter.toJson(writer, value_.promocode)
        writer.name("tasks")
        stringListAdapter.toJson(writer, value_.tasks)
        writer.name("payment_gateway")
        nullableStringAdapter.toJson(writer, value_.paymentGateway)
        writer.endObject()
    }
}
