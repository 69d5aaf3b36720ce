/*
 * Parses the outer tip response and requires its data key to hold a non-null object. Parsing goes
 * down three levels: this adapter, then the payment_request wrapper, then the order id and form
 * URL. An error at any level stops the whole read.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTipResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendTipResponse>() {

    /**
     * Only the key data is recognized; any other key at this level is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val sendTipPaymentDataResponseAdapter: JsonAdapter<SendTipPaymentDataResponse> =
        moshi.adapter(SendTipPaymentDataResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): SendTipResponse {
        var data: SendTipPaymentDataResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // In these errors, data_ is the property name reported and data is the JSON key.
                0 ->
                    data =
                        sendTipPaymentDataResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} fails here with missingProperty, while {"data":null} has already failed in the branch
        // above.
        return SendTipResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendTipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The value is non-null by type, so the key is always written with an object.
        sendTipPaymentDataResponseAdapter.toJson(writer, value_.data)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SendTipResponse" + ")"
    }
}
