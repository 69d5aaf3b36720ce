/*
 * Converts PaymentResponse to and from a JSON object with the keys orderId, formUrl and body. The
 * two strings use a shared String adapter, and the nested body object goes to the adapter Moshi
 * supplies for PaymentResponseBody. No key is required: a missing key or a JSON null gives null,
 * and unknown keys are skipped.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResponse>() {

    /**
     * Positions 0, 1 and 2 in this list select the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "formUrl", "body")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "orderId")
    /**
     * Moshi resolves this adapter from its registry, so the nested body is parsed by whatever
     * adapter is registered for PaymentResponseBody.
     */
    private val paymentResponseBodyAdapter: JsonAdapter<PaymentResponseBody?> =
        moshi.adapter(PaymentResponseBody::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): PaymentResponse {
        var orderId: String? = null
        var formUrl: String? = null
        var body: PaymentResponseBody? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                1 -> formUrl = stringAdapter.fromJson(reader)
                // The nested adapter reads the whole body object, including its own braces, before
                // the loop moves on to the next key.
                2 -> body = paymentResponseBodyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins, because each branch simply overwrites
        // its variable.
        return PaymentResponse(
            orderId = orderId,
            formUrl = formUrl,
            body = body
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)

        writer.name("formUrl")
        stringAdapter.toJson(writer, value_.formUrl)

        writer.name("body")
        // A null body is handed to the nested adapter as null, so whether the key appears depends
        // on the writer's null setting.
        paymentResponseBodyAdapter.toJson(writer, value_.body)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentResponse" + ")"
    }
}
