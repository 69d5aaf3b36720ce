/*
 * Converts TipsInfoResponse to and from a JSON object with the keys "payment_types", "amounts" and
 * "payment_gateway". The value of each key goes to an adapter that Moshi resolves once at
 * construction: two list adapters built from parameterized List types, and one for PaymentGateway.
 * fromJson gathers the values into nullable locals while it scans the keys in any order, then
 * checks that both lists were present. toJson always writes all three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

class TipsInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipsInfoResponse>() {
    /**
     * The positions of these names are the selectName indices 0, 1 and 2 handled in the branches
     * below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("payment_types", "amounts", "payment_gateway")
    /**
     * The parameterized type makes Moshi choose a list adapter that decodes each element as a
     * PaymentType.
     */
    private val paymentTypesAdapter: JsonAdapter<List<PaymentType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PaymentType::class.java),
                    emptySet(), "paymentTypes")
    private val amountsAdapter: JsonAdapter<List<BigDecimal>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BigDecimal::class.java),
                    emptySet(), "amounts")
    private val paymentGatewayAdapter: JsonAdapter<PaymentGateway> =
            moshi.adapter(PaymentGateway::class.java, emptySet(), "paymentGateway")

    override fun fromJson(reader: JsonReader): TipsInfoResponse? {
        var paymentTypes: List<PaymentType>? = null
        var amounts: List<BigDecimal>? = null
        var paymentGateway: PaymentGateway? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list is rejected, but an empty array is accepted and becomes an
                    // empty list.
                    paymentTypes = paymentTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentTypes",
                            "payment_types", reader)
                }
                1 -> {
                    amounts = amountsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amounts",
                            "amounts", reader)
                }
                2 -> {
                    // There is no null check here, because the gateway may be missing or JSON
                    // null, and either way it stays null.
                    paymentGateway = paymentGatewayAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required lists are checked only after the object is closed. For example,
        // {"amounts":[100]} fails here with an error that names paymentTypes and "payment_types".
        return TipsInfoResponse(paymentTypes = paymentTypes ?:
        throw Util.missingProperty("paymentTypes", "payment_types", reader), amounts =
        amounts ?: throw Util.missingProperty("amounts", "amounts", reader),
                paymentGateway = paymentGateway)
    }

    override fun toJson(writer: JsonWriter, value: TipsInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_types")
        paymentTypesAdapter.toJson(writer, value.paymentTypes)
        writer.name("amounts")
        amountsAdapter.toJson(writer, value.amounts)
        writer.name("payment_gateway")
        // The key is written whether or not the gateway is null.
        paymentGatewayAdapter.toJson(writer, value.paymentGateway)
        writer.endObject()
    }

    /**
     * The length is 21 for the prefix, 16 for the type name and 1 for ")", so 38 is exact.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TipsInfoResponse").append(')')
    }
}
