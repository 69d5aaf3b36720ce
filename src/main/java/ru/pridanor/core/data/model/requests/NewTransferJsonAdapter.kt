/*
 * Converts NewTransfer objects to and from JSON objects with snake_case keys for Moshi. The
 * constructor asks Moshi for one delegate adapter per distinct property type. fromJson walks the
 * object's keys, matches each against the options table and hands the value to the matching
 * delegate. It builds NewTransfer only after the whole object is read, so missing required fields
 * are reported at that point. toJson writes all fourteen keys in a fixed order through the same
 * delegates.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class NewTransferJsonAdapter(moshi: Moshi) : JsonAdapter<NewTransfer>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; for example "comment" sits at index 6 and lands in
     * userComment. Inserting or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("place_id", "binding_id", "payment_type",
        "change_amount", "pickup_date", "date_of_visit", "comment", "to_address",
        "from_address", "tasks", "service_text", "promocode", "services", "payment_gateway")

    /**
     * Nullable String delegate shared by every optional text field, not just placeId: bindingId,
     * pickupDate, visitDate, serviceText, promocode and paymentGateway all read and write through
     * it.
     */
    private val placeIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "placeId")

    private val paymentTypeAdapter: JsonAdapter<PaymentType> = moshi.adapter(PaymentType::class.java,
        emptySet(), "paymentType")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null yields a null changeAmount
     * instead of an error.
     */
    private val changeAmountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "changeAmount")

    private val userCommentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userComment")

    /**
     * Same TransferAddressShort type as fromAddressAdapter; only the declared nullability differs,
     * and fromJson adds the null check for toAddress itself.
     */
    private val toAddressAdapter: JsonAdapter<TransferAddressShort> =
        moshi.adapter(TransferAddressShort::class.java, emptySet(), "toAddress")

    private val fromAddressAdapter: JsonAdapter<TransferAddressShort?> =
        moshi.adapter(TransferAddressShort::class.java, emptySet(), "fromAddress")

    private val tasksAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "tasks")

    private val servicesAdapter: JsonAdapter<List<OrderItemRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemRequest::class.java), emptySet(), "services")

    override fun toString(): String {
        // Capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for the
        // class name and 1 for the closing parenthesis.
        val s = StringBuilder(33)
        s.append("GeneratedJsonAdapter(").append("NewTransfer").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): NewTransfer  {
        reader.beginObject()
        // Every slot starts null, so after the loop null means the key was absent or, for optional
        // fields, carried an explicit null.
        var placeId: String? = null
        var bindingId: String? = null
        var paymentType: PaymentType? = null
        var changeAmount: Int? = null
        var pickupDate: String? = null
        var visitDate: String? = null
        var userComment: String? = null
        var toAddress: TransferAddressShort? = null
        var fromAddress: TransferAddressShort? = null
        var tasks: List<String>? = null
        var serviceText: String? = null
        var promocode: String? = null
        var services: List<OrderItemRequest>? = null
        var paymentGateway: String? = null

        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> placeId = placeIdAdapter.fromJson(reader)
                1 -> bindingId = placeIdAdapter.fromJson(reader)
                // Required fields reject an explicit JSON null right here with unexpectedNull,
                // naming both the Kotlin property and the JSON key.
                2 -> paymentType = paymentTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                3 -> changeAmount = changeAmountAdapter.fromJson(reader)
                4 -> pickupDate = placeIdAdapter.fromJson(reader)
                5 -> visitDate = placeIdAdapter.fromJson(reader)
                6 -> userComment = userCommentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userComment", "comment", reader)
                7 -> toAddress = toAddressAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("toAddress", "to_address", reader)
                8 -> fromAddress = fromAddressAdapter.fromJson(reader)
                9 -> tasks = tasksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                10 -> serviceText = placeIdAdapter.fromJson(reader)
                11 -> promocode = placeIdAdapter.fromJson(reader)
                12 -> services = servicesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("services", "services", reader)
                13 -> paymentGateway = placeIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required properties that never appeared are caught here via missingProperty, after
        // endObject, so the error is raised only once the whole object has been consumed.
        return NewTransfer(
            placeId = placeId,
            bindingId = bindingId,
            paymentType = paymentType ?: throw Util.missingProperty("paymentType",
                "payment_type", reader),
            changeAmount = changeAmount,
            pickupDate = pickupDate,
            visitDate = visitDate,
            userComment = userComment ?: throw Util.missingProperty("userComment",
                "comment", reader),
            toAddress = toAddress ?: throw Util.missingProperty("toAddress",
                "to_address", reader),
            fromAddress = fromAddress,
            tasks = tasks ?: throw Util.missingProperty("tasks",
                "tasks", reader),
            serviceText = serviceText,
            promocode = promocode,
            services = services ?: throw Util.missingProperty("services",
                "services", reader),
            paymentGateway = paymentGateway,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewTransfer?) {
        // A null NewTransfer is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; the optional fields pass null to their
        // delegates, and whether the key then appears depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("place_id")
        this.placeIdAdapter.toJson(writer, value_.placeId)

        writer.name("binding_id")
        this.placeIdAdapter.toJson(writer, value_.bindingId)

        writer.name("payment_type")
        this.paymentTypeAdapter.toJson(writer, value_.paymentType)

        writer.name("change_amount")
        this.changeAmountAdapter.toJson(writer, value_.changeAmount)

        writer.name("pickup_date")
        this.placeIdAdapter.toJson(writer, value_.pickupDate)

        writer.name("date_of_visit")
        this.placeIdAdapter.toJson(writer, value_.visitDate)

        writer.name("comment")
        this.userCommentAdapter.toJson(writer, value_.userComment)

        writer.name("to_address")
        this.toAddressAdapter.toJson(writer, value_.toAddress)

        writer.name("from_address")
        this.fromAddressAdapter.toJson(writer, value_.fromAddress)

        writer.name("tasks")
        this.tasksAdapter.toJson(writer, value_.tasks)

        writer.name("service_text")
        this.placeIdAdapter.toJson(writer, value_.serviceText)

        writer.name("promocode")
        this.placeIdAdapter.toJson(writer, value_.promocode)

        writer.name("services")
        this.servicesAdapter.toJson(writer, value_.services)

        writer.name("payment_gateway")
        this.placeIdAdapter.toJson(writer, value_.paymentGateway)

        writer.endObject()
    }
}
