/*
 * Reads and writes SendTipPaymentDataResponse, whose only field is the payment_request object.
 * That object is parsed by the adapter Moshi supplies for SendTipDataResponse. A missing key or a
 * JSON null leaves the field null.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendTipPaymentDataResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendTipPaymentDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("payment_request")

    private val sendTipDataResponseAdapter: JsonAdapter<SendTipDataResponse?> =
        moshi.adapter(SendTipDataResponse::class.java, emptySet(), "paymentData")

    override fun fromJson(reader: JsonReader): SendTipPaymentDataResponse {
        var paymentData: SendTipDataResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null becomes null here, but an object that lacks orderId or formUrl still
                // fails inside the nested adapter.
                0 -> paymentData = sendTipDataResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendTipPaymentDataResponse(
            paymentData = paymentData
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendTipPaymentDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_request")
        // A null paymentData is passed to the nested adapter as null, so whether the key is
        // written depends on the writer's null setting.
        sendTipDataResponseAdapter.toJson(writer, value_.paymentData)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SendTipPaymentDataResponse" + ")"
    }
}
