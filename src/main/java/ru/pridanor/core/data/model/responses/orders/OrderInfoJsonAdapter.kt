/*
 * Converts an OrderInfo to and from a JSON object whose keys are snake_case names, such as
 * guest_count for userCount and services_text for serviceText. The constructor asks Moshi for one
 * adapter per value type, and both directions share these adapters. fromJson matches each key
 * against the options table and fills local variables. It then checks that every required value
 * was present and builds the OrderInfo in one call. toJson writes the same 27 keys in the same
 * order, so its output can be read back by fromJson.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import app.basket2.DeliveryType

import com.squareup.moshi.internal.Util

import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.transfer.instructions.OrderInstruction

import app.order.state.OrderState

import java.math.BigDecimal
import java.util.Date

/**
 * Every adapter field below is looked up once here, so creating this class is the costly step and
 * reusing one instance avoids repeating the lookups.
 */
class OrderInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderInfo>() {

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson are numbered by it. Inserting or reordering a name shifts every later branch onto
     * the wrong field unless those numbers are renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "asap",
        "place",
        "final_price",
        "price",
        "full_price",
        "number",
        "state",
        "guest_count",
        "date_of_visit",
        "order_type",
        "services",
        "delivery",
        "payment_type",
        "points",
        "courier",
        "delivery_type",
        "has_review",
        "services_text",
        "to_address",
        "from_address",
        "tasks",
        "comment",
        "cancellable",
        "change_amount",
        "sent_tips",
        "can_send_tips"
    )

    /**
     * The third argument to moshi.adapter is only a field name for Moshi's lookup error messages,
     * so it need not match the JSON key. This String adapter reads both id and number.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One primitive Boolean adapter serves asap, has_review, sent_tips and can_send_tips, and each
     * result is still null-checked by its caller.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "asap")

    /**
     * Declared nullable because place is optional: its branch stores whatever comes back without a
     * null check.
     */
    private val orderPlaceAdapter: JsonAdapter<OrderPlace?> =
        moshi.adapter(OrderPlace::class.java, emptySet(), "place")

    /**
     * Shared by final_price, price and full_price. All three are required, unlike change_amount,
     * which has its own nullable adapter.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "priceFinal")

    private val orderStateAdapter: JsonAdapter<OrderState> =
        moshi.adapter(OrderState::class.java, emptySet(), "state")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userCount")

    /**
     * The DateTime qualifier instance makes Moshi pick the Date adapter registered for that
     * annotation rather than any plain Date adapter, so the date_of_visit format is decided there.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, setOf(DateTime()), "visitDate")

    private val orderTypeAdapter: JsonAdapter<OrderType> =
        moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    /**
     * A List class object alone loses its element type, so the full List<OrderedDish> type is
     * built here so that Moshi can find an element adapter for OrderedDish.
     */
    private val orderedDishListAdapter: JsonAdapter<List<OrderedDish>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OrderedDish::class.java
            ),
            emptySet(),
            "services"
        )

    /**
     * Reused for three keys (delivery, to_address and from_address), so all three share one JSON
     * shape and all may be absent or null.
     */
    private val deliveryAdapter: JsonAdapter<Delivery?> =
        moshi.adapter(Delivery::class.java, emptySet(), "delivery")

    private val paymentTypeAdapter: JsonAdapter<PaymentType> =
        moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "points")

    private val courierAdapter: JsonAdapter<Courier?> =
        moshi.adapter(Courier::class.java, emptySet(), "courier")

    private val deliveryTypeAdapter: JsonAdapter<DeliveryType> =
        moshi.adapter(DeliveryType::class.java, emptySet(), "deliveryType")

    /**
     * Serves both services_text and comment, which are optional strings and are not null-checked.
     */
    private val serviceTextAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "serviceText")

    private val instructionListAdapter: JsonAdapter<List<OrderInstruction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OrderInstruction::class.java
            ),
            emptySet(),
            "tasks"
        )

    /**
     * Uses the boxed Boolean type, unlike booleanAdapter, so a JSON null for cancellable is
     * returned as null and kept rather than rejected.
     */
    private val cancellableAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cancellable")

    private val changeAmountAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "changeAmount")

    /**
     * Reads one JSON object, and the result is never null: it either returns an OrderInfo or
     * throws. If a key appears twice, the later value overwrites the earlier one, because each
     * branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): OrderInfo? {
        // Every local starts as null, so after the loop, null on a required field means the key
        // never appeared.
        var id: String? = null

        var asap: Boolean? = null

        var place: OrderPlace? = null

        var priceFinal: BigDecimal? = null

        var price: BigDecimal? = null

        var priceFull: BigDecimal? = null

        var number: String? = null

        var state: OrderState? = null

        var userCount: Int? = null

        var visitDate: Date? = null

        var orderType: OrderType? = null

        var services: List<OrderedDish>? = null

        var delivery: Delivery? = null

        var paymentType: PaymentType? = null

        var points: Float? = null

        var courier: Courier? = null

        var deliveryType: DeliveryType? = null

        var hasReview: Boolean? = null

        var serviceText: String? = null

        var toAddress: Delivery? = null

        var fromAddress: Delivery? = null

        var tasks: List<OrderInstruction>? = null

        var comment: String? = null

        var cancellable: Boolean? = null

        var changeAmount: BigDecimal? = null

        var sentTips: Boolean? = null

        var canSendTips: Boolean? = null

        // The reader must be positioned at the start of an object. Any other token makes this call
        // throw before any field is read.
        reader.beginObject()

        while (reader.hasNext()) {

            // For example, the key guest_count is at index 8 of options, so it lands in branch 8
            // and fills userCount. A key not in the table returns -1.
            when (reader.selectName(options)) {

                // Unknown property: skip its name and value
                -1 -> {

                    // The unmatched name has not been consumed by selectName, so it must be
                    // skipped before its value. Otherwise skipValue would discard the name token
                    // instead.
                    reader.skipName()

                    reader.skipValue()

                }

                0 -> {

                    id = stringAdapter.fromJson(reader)

                    // This check catches a JSON null given explicitly for a required key. A key
                    // that is simply absent is caught only after the loop, by missingProperty. The
                    // first argument is the Kotlin property name, and the second is the JSON key
                    // used in the error message.
                    if (id == null) {

                        throw Util.unexpectedNull("id", "id", reader)

                    }

                }

                1 -> {

                    asap = booleanAdapter.fromJson(reader)

                    if (asap == null) {

                        throw Util.unexpectedNull("asap", "asap", reader)

                    }

                }

                // Optional fields such as this one take no null check: both an explicit null and
                // an absent key leave the value null in the result.
                2 -> place = orderPlaceAdapter.fromJson(reader)

                3 -> {

                    priceFinal = bigDecimalAdapter.fromJson(reader)

                    if (priceFinal == null) {

                        throw Util.unexpectedNull("priceFinal", "final_price", reader)

                    }

                }

                4 -> {

                    price = bigDecimalAdapter.fromJson(reader)

                    if (price == null) {

                        throw Util.unexpectedNull("price", "price", reader)

                    }

                }

                5 -> {

                    priceFull = bigDecimalAdapter.fromJson(reader)

                    if (priceFull == null) {

                        throw Util.unexpectedNull("priceFull", "full_price", reader)

                    }

                }

                6 -> {

                    number = stringAdapter.fromJson(reader)

                    if (number == null) {

                        throw Util.unexpectedNull("number", "number", reader)

                    }

                }

                7 -> {

                    state = orderStateAdapter.fromJson(reader)

                    if (state == null) {

                        throw Util.unexpectedNull("state", "state", reader)

                    }

                }

                8 -> {

                    userCount = intAdapter.fromJson(reader)

                    if (userCount == null) {

                        throw Util.unexpectedNull("userCount", "guest_count", reader)

                    }

                }

                9 -> {

                    visitDate = dateAdapter.fromJson(reader)

                    if (visitDate == null) {

                        throw Util.unexpectedNull("visitDate", "date_of_visit", reader)

                    }

                }

                10 -> {

                    orderType = orderTypeAdapter.fromJson(reader)

                    if (orderType == null) {

                        throw Util.unexpectedNull("orderType", "order_type", reader)

                    }

                }

                11 -> {

                    services = orderedDishListAdapter.fromJson(reader)

                    if (services == null) {

                        throw Util.unexpectedNull("services", "services", reader)

                    }

                }

                // The delivery, to_address and from_address keys each go through the same adapter
                // but land in separate variables.
                12 -> delivery = deliveryAdapter.fromJson(reader)

                13 -> {

                    paymentType = paymentTypeAdapter.fromJson(reader)

                    if (paymentType == null) {

                        throw Util.unexpectedNull("paymentType", "payment_type", reader)

                    }

                }

                14 -> {

                    points = floatAdapter.fromJson(reader)

                    if (points == null) {

                        throw Util.unexpectedNull("points", "points", reader)

                    }

                }

                15 -> courier = courierAdapter.fromJson(reader)

                16 -> {

                    deliveryType = deliveryTypeAdapter.fromJson(reader)

                    if (deliveryType == null) {

                        throw Util.unexpectedNull("deliveryType", "delivery_type", reader)

                    }

                }

                17 -> {

                    hasReview = booleanAdapter.fromJson(reader)

                    if (hasReview == null) {

                        throw Util.unexpectedNull("hasReview", "has_review", reader)

                    }

                }

                18 -> serviceText = serviceTextAdapter.fromJson(reader)

                19 -> toAddress = deliveryAdapter.fromJson(reader)

                20 -> fromAddress = deliveryAdapter.fromJson(reader)

                21 -> tasks = instructionListAdapter.fromJson(reader)

                // Comment text is read with the same nullable String adapter as services_text.
                22 -> comment = serviceTextAdapter.fromJson(reader)

                23 -> cancellable = cancellableAdapter.fromJson(reader)

                24 -> changeAmount = changeAmountAdapter.fromJson(reader)

                25 -> {

                    sentTips = booleanAdapter.fromJson(reader)

                    if (sentTips == null) {

                        throw Util.unexpectedNull("sentTips", "sent_tips", reader)

                    }

                }

                26 -> {

                    canSendTips = booleanAdapter.fromJson(reader)

                    if (canSendTips == null) {

                        throw Util.unexpectedNull("canSendTips", "can_send_tips", reader)

                    }

                }

            }

        }

        // The object must be closed before the required-field checks, so that the reader's path in
        // any missingProperty message points past the whole object.
        reader.endObject()

        // The checks run in this fixed order, so when several required keys are missing, the error
        // names only the first one, here id.
        if (id == null) {

            throw Util.missingProperty("id", "id", reader)

        }

        if (asap == null) {

            throw Util.missingProperty("asap", "asap", reader)

        }

        if (priceFinal == null) {

            throw Util.missingProperty("priceFinal", "final_price", reader)

        }

        if (price == null) {

            throw Util.missingProperty("price", "price", reader)

        }

        if (priceFull == null) {

            throw Util.missingProperty("priceFull", "full_price", reader)

        }

        if (number == null) {

            throw Util.missingProperty("number", "number", reader)

        }

        if (state == null) {

            throw Util.missingProperty("state", "state", reader)

        }

        if (userCount == null) {

            throw Util.missingProperty("userCount", "guest_count", reader)

        }

        if (visitDate == null) {

            throw Util.missingProperty("visitDate", "date_of_visit", reader)

        }

        if (orderType == null) {

            throw Util.missingProperty("orderType", "order_type", reader)

        }

        if (services == null) {

            throw Util.missingProperty("services", "services", reader)

        }

        if (paymentType == null) {

            throw Util.missingProperty("paymentType", "payment_type", reader)

        }

        if (points == null) {

            throw Util.missingProperty("points", "points", reader)

        }

        if (deliveryType == null) {

            throw Util.missingProperty("deliveryType", "delivery_type", reader)

        }

        if (hasReview == null) {

            throw Util.missingProperty("hasReview", "has_review", reader)

        }

        if (sentTips == null) {

            throw Util.missingProperty("sentTips", "sent_tips", reader)

        }

        if (canSendTips == null) {

            throw Util.missingProperty("canSendTips", "can_send_tips", reader)

        }

        // Every required local was proven non-null above, so Kotlin smart-casts each to its
        // non-null type here. The optional fields are passed through as they are, possibly null.
        return OrderInfo(
            id = id,
            asap = asap,
            place = place,
            priceFinal = priceFinal,
            price = price,
            priceFull = priceFull,
            number = number,
            state = state,
            userCount = userCount,
            visitDate = visitDate,
            orderType = orderType,
            services = services,
            delivery = delivery,
            paymentType = paymentType,
            points = points,
            courier = courier,
            deliveryType = deliveryType,
            hasReview = hasReview,
            serviceText = serviceText,
            toAddress = toAddress,
            fromAddress = fromAddress,
            tasks = tasks,
            comment = comment,
            cancellable = cancellable,
            changeAmount = changeAmount,
            sentTips = sentTips,
            canSendTips = canSendTips
        )

    }

    /**
     * Writes all 27 keys every time, in the same order as the options table. Nullable fields are
     * handed to their adapters unchanged. Whether a key with a null value appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: OrderInfo?
    ) {

        // A null OrderInfo itself is refused rather than written as a JSON null. Callers that need
        // that must use the nullSafe() wrapper named in the message.
        if (value_ == null) {

            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to"
                        + " write nullable values."
            )

        }

        // Each writer.name call must be followed by exactly one adapter write before the next
        // name, or the JsonWriter throws for a dangling or duplicate name.
        writer.beginObject()

        writer.name("id")

        stringAdapter.toJson(writer, value_.id)

        writer.name("asap")

        booleanAdapter.toJson(writer, value_.asap)

        writer.name("place")

        orderPlaceAdapter.toJson(writer, value_.place)

        writer.name("final_price")

        bigDecimalAdapter.toJson(writer, value_.priceFinal)

        writer.name("price")

        bigDecimalAdapter.toJson(writer, value_.price)

        writer.name("full_price")

        bigDecimalAdapter.toJson(writer, value_.priceFull)

        writer.name("number")

        stringAdapter.toJson(writer, value_.number)

        writer.name("state")

        orderStateAdapter.toJson(writer, value_.state)

        writer.name("guest_count")

        intAdapter.toJson(writer, value_.userCount)

        writer.name("date_of_visit")

        dateAdapter.toJson(writer, value_.visitDate)

        writer.name("order_type")

        orderTypeAdapter.toJson(writer, value_.orderType)

        writer.name("services")

        orderedDishListAdapter.toJson(writer, value_.services)

        writer.name("delivery")

        deliveryAdapter.toJson(writer, value_.delivery)

        writer.name("payment_type")

        paymentTypeAdapter.toJson(writer, value_.paymentType)

        writer.name("points")

        floatAdapter.toJson(writer, value_.points)

        writer.name("courier")

        courierAdapter.toJson(writer, value_.courier)

        writer.name("delivery_type")

        deliveryTypeAdapter.toJson(writer, value_.deliveryType)

        writer.name("has_review")

        // Uses the primitive Boolean adapter like asap, so hasReview is always written as a plain
        // true or false.
        booleanAdapter.toJson(writer, value_.hasReview)

        writer.name("services_text")

        serviceTextAdapter.toJson(writer, value_.serviceText)

        writer.name("to_address")

        deliveryAdapter.toJson(writer, value_.toAddress)

        writer.name("from_address")

        deliveryAdapter.toJson(writer, value_.fromAddress)

        writer.name("tasks")

        instructionListAdapter.toJson(writer, value_.tasks)

        writer.name("comment")

        serviceTextAdapter.toJson(writer, value_.comment)

        writer.name("cancellable")

        cancellableAdapter.toJson(writer, value_.cancellable)

        writer.name("change_amount")

        changeAmountAdapter.toJson(writer, value_.changeAmount)

        writer.name("sent_tips")

        booleanAdapter.toJson(writer, value_.sentTips)

        writer.name("can_send_tips")

        booleanAdapter.toJson(writer, value_.canSendTips)

        // Closes the object opened by beginObject. A writer left open would produce an
        // unterminated JSON document.
        writer.endObject()

    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(OrderInfo), which is 31 characters long. The
     * builder capacity of 31 therefore matches the result exactly, so the builder never grows.
     */
    override fun toString(): String =

        buildString(31) {

            append("GeneratedJsonAdapter(")

            append("OrderInfo")

            append(')')

        }

}
