/*
 * Reads and writes a basket order-creation request as a JSON object with snake_case keys. The
 * constructor fetches one Moshi adapter per field type, and fields of the same type share an
 * adapter. fromJson collects values into nullable locals in whatever order the keys arrive and
 * only then builds the request, while toJson writes all thirteen keys in a fixed order. Only
 * binding_id, change_amount, promocode and payment_card may be null or absent; any other key that
 * is null or missing makes fromJson throw.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class BasketCreateOrderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketCreateOrderRequest>() {
    /**
     * The position of each name is the index selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "binding_id", "change_amount", "comment", "date_of_visit", "delivery", "items", "payment_gateway",
        "payment_type", "promocode", "tasks", "user_count", "order_type", "payment_card"
    )

    /**
     * Shared by binding_id and promocode; unlike stringAdapter, its null results are kept as they
     * are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bindingId")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "changeAmount")

    /**
     * Serves comment, date_of_visit and payment_gateway; when it returns null, the caller turns
     * that into an exception, not the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comment")

    private val deliveryAdapter: JsonAdapter<BasketCreateOrderDeliveryRequest> =
        moshi.adapter(BasketCreateOrderDeliveryRequest::class.java, emptySet(), "delivery")

    private val itemsAdapter: JsonAdapter<List<BasketItemRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BasketItemRequest::class.java), emptySet(), "items")

    private val paymentTypeAdapter: JsonAdapter<PaymentType> =
        moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

    private val tasksAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tasks")

    /**
     * A primitive int adapter for user_count; the Int? local in fromJson still lets a missing key
     * be told apart from a count of zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userCount")

    private val orderTypeAdapter: JsonAdapter<OrderType> = moshi.adapter(OrderType::class.java, emptySet(), "orderType")

    private val nullablePaymentCardAdapter: JsonAdapter<PaymentCard?> =
        moshi.adapter(PaymentCard::class.java, emptySet(), "paymentCard")

    /**
     * Each local stays null until its key is read, so after the loop null means absent for
     * required fields; for example, a body without "tasks" ends in missingProperty for tasks even
     * if every other key is present.
     */
    override fun fromJson(reader: JsonReader): BasketCreateOrderRequest {
        var bindingId: String? = null
        var changeAmount: BigDecimal? = null
        var comment: String? = null
        var dateOfVisit: String? = null
        var delivery: BasketCreateOrderDeliveryRequest? = null
        var items: List<BasketItemRequest>? = null
        var paymentGateway: String? = null
        var paymentType: PaymentType? = null
        var promocode: String? = null
        var tasks: List<String>? = null
        var userCount: Int? = null
        var orderType: OrderType? = null
        var paymentCard: PaymentCard? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index; a key read
            // twice overwrites the earlier value, so two "comment" entries keep the second.
            when (reader.selectName(options)) {
                0 -> bindingId = nullableStringAdapter.fromJson(reader)
                1 -> changeAmount = nullableBigDecimalAdapter.fromJson(reader)
                // A comment that is present but null fails here with unexpectedNull, which is
                // separate from the missingProperty raised after the loop when the key is absent.
                2 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
                3 -> dateOfVisit = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateOfVisit", "date_of_visit", reader)
                4 -> delivery = deliveryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("delivery", "delivery", reader)
                5 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                6 -> paymentGateway = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentGateway", "payment_gateway", reader)
                7 -> paymentType = paymentTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                8 -> promocode = nullableStringAdapter.fromJson(reader)
                9 -> tasks = tasksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                10 -> userCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userCount", "user_count", reader)
                11 -> orderType = orderTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderType", "order_type", reader)
                12 -> paymentCard = nullablePaymentCardAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key, for which selectName gives -1, is dropped together with its
                    // whole value, nested objects included, so extra server fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in this argument order, so when several keys are missing the
        // error names the first one in this list, for example comment before date_of_visit.
        return BasketCreateOrderRequest(
            bindingId = bindingId,
            changeAmount = changeAmount,
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
            dateOfVisit = dateOfVisit ?: throw Util.missingProperty("dateOfVisit", "date_of_visit", reader),
            delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            paymentGateway = paymentGateway ?: throw Util.missingProperty("paymentGateway", "payment_gateway", reader),
            paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
            promocode = promocode,
            tasks = tasks ?: throw Util.missingProperty("tasks", "tasks", reader),
            userCount = userCount ?: throw Util.missingProperty("userCount", "user_count", reader),
            orderType = orderType ?: throw Util.missingProperty("orderType", "order_type", reader),
            paymentCard = paymentCard
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketCreateOrderRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and the nullable fields are passed to
        // their adapters unchanged, so how a null comes out depends on those adapters and the
        // writer.
        writer.beginObject()
        writer.name("binding_id")
        nullableStringAdapter.toJson(writer, value_.bindingId)
        writer.name("change_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.changeAmount)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("date_of_visit")
        stringAdapter.toJson(writer, value_.dateOfVisit)
        writer.name("delivery")
        deliveryAdapter.toJson(writer, value_.delivery)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("payment_gateway")
        stringAdapter.toJson(writer, value_.paymentGateway)
        writer.name("payment_type")
        paymentTypeAdapter.toJson(writer, value_.paymentType)
        writer.name("promocode")
        nullableStringAdapter.toJson(writer, value_.promocode)
        writer.name("tasks")
        tasksAdapter.toJson(writer, value_.tasks)
        writer.name("user_count")
        // userCount goes through the primitive adapter, so it is always written as a JSON number.
        intAdapter.toJson(writer, value_.userCount)
        writer.name("order_type")
        orderTypeAdapter.toJson(writer, value_.orderType)
        writer.name("payment_card")
        nullablePaymentCardAdapter.toJson(writer, value_.paymentCard)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BasketCreateOrderRequest)"
}
