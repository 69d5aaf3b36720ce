/*
 * Parses and writes SendTipDataResponse, whose two string fields are both required. fromJson
 * collects the keys orderId and formUrl in any order and skips unknown keys. A key given as JSON
 * null fails at once, and a key that never appears fails after the object is closed.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTipDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendTipDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "formUrl")

    /**
     * The non-null String type means a JSON null comes back as null and is then rejected by the
     * elvis checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): SendTipDataResponse {
        var orderId: String? = null
        var formUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // With {"orderId":null,"formUrl":"u"}, the error is raised here from
                // unexpectedNull, before formUrl is read.
                0 ->
                    orderId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderId", "orderId", reader
                        )

                1 ->
                    formUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "formUrl", "formUrl", reader
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"orderId":"5"}, the loop ends with formUrl still null, and missingProperty reports
        // it.
        return SendTipDataResponse(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            formUrl = formUrl ?: throw Util.missingProperty("formUrl", "formUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendTipDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)

        writer.name("formUrl")
        stringAdapter.toJson(writer, value_.formUrl)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SendTipDataResponse" + ")"
    }
}
