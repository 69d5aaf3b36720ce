/*
 * Reads and writes WidgetData with Moshi. One shared BigDecimal adapter handles both amounts, and
 * a List<PaymentScheduleItem> adapter handles the schedule. fromJson collects the three keys by
 * options index into locals and builds WidgetData only after endObject, so every key must be
 * present and non-null. toJson writes the same three keys in the same order.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.math.BigDecimal
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] implementation for the [WidgetData] class.
 */
class WidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetData>() {
    // JSON names, in the order used by selectName
    private val options: JsonReader.Options =
        JsonReader.Options.of("total_amount", "total_amount_with_discount", "payment_schedule")

    /**
     * Used for both total_amount and total_amount_with_discount, since both are BigDecimal.
     */
    private val totalAmountAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java, emptySet(), "totalAmount"
    )

    /**
     * Types.newParameterizedType builds List<PaymentScheduleItem> so that Moshi supplies an
     * element-aware list adapter.
     */
    private val paymentScheduleAdapter: JsonAdapter<List<PaymentScheduleItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PaymentScheduleItem::class.java),
            emptySet(), "paymentSchedule"
        )

    /**
     * Capacity 32 matches the result exactly: 21 characters for GeneratedJsonAdapter(, 10 for
     * WidgetData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(
        32
    ) {
        append("GeneratedJsonAdapter(").append("WidgetData").append(')')
    }

    override fun fromJson(reader: JsonReader): WidgetData {
        reader.beginObject()
        // The locals stay null until their key is read. A key that never appears leaves its local
        // null, which is caught when WidgetData is built.
        var totalAmount: BigDecimal? = null
        var totalAmountWithDiscount: BigDecimal? = null
        var paymentSchedule: List<PaymentScheduleItem>? = null

        while (reader.hasNext()) {
            // Branch numbers follow the order of options: 0 is total_amount, 1 is
            // total_amount_with_discount and 2 is payment_schedule. A JSON null for any of them
            // fails right away with unexpectedNull, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> totalAmount = totalAmountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalAmount", "total_amount", reader)

                1 -> totalAmountWithDiscount = totalAmountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "totalAmountWithDiscount",
                        "total_amount_with_discount",
                        reader
                    )

                2 -> paymentSchedule = paymentScheduleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentSchedule", "payment_schedule", reader)

                -1 -> {
                    // Skip unknown properties
                    reader.skipName()
                    // skipName above discards the unmatched key and skipValue discards its value,
                    // so extra keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key never seen throws missingProperty here. Arguments are checked in order, so an
        // object holding only total_amount fails on total_amount_with_discount first.
        return WidgetData(
            totalAmount = totalAmount ?: throw Util.missingProperty(
                "totalAmount",
                "total_amount",
                reader
            ),
            totalAmountWithDiscount = totalAmountWithDiscount ?: throw Util.missingProperty(
                "totalAmountWithDiscount",
                "total_amount_with_discount",
                reader
            ),
            paymentSchedule = paymentSchedule ?: throw Util.missingProperty(
                "paymentSchedule",
                "payment_schedule",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetData?) {
        if (value == null) {
            // A null WidgetData is refused; wrap this adapter with nullSafe() to write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order that options lists them for fromJson.
        writer.beginObject()
        writer.name("total_amount")
        totalAmountAdapter.toJson(writer, value.totalAmount)
        writer.name("total_amount_with_discount")
        totalAmountAdapter.toJson(writer, value.totalAmountWithDiscount)
        writer.name("payment_schedule")
        paymentScheduleAdapter.toJson(writer, value.paymentSchedule)
        writer.endObject()
    }
}
