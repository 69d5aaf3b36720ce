/*
 * Converts PaymentResponseBody to and from a JSON object with the keys MD, PaReq and TermUrl.
 * fromJson matches each name against a fixed options table by position, and toJson writes all
 * three keys in the same order.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResponseBody>() {

    /**
     * fromJson's branches 0, 1 and 2 are positions in this list, so reordering it means reordering
     * those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MD", "PaReq", "TermUrl")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "md")

    override fun fromJson(reader: JsonReader): PaymentResponseBody {
        // Every field starts as null, so a missing key or a JSON null leaves that field null
        // instead of failing.
        var md: String? = null
        var paReq: String? = null
        var termUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> md = stringAdapter.fromJson(reader)

                1 -> paReq = stringAdapter.fromJson(reader)

                2 -> termUrl = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For input such as {"MD":"a","X":1}, both the name and the value of X are
                    // consumed so the loop can reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentResponseBody(
            md = md,
            paReq = paReq,
            termUrl = termUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentResponseBody?) {
        // A null object is rejected; the caller must wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null field is passed to the String adapter as null, so whether its key appears depends
        // on the writer's null-serialization setting.
        writer.name("MD")
        stringAdapter.toJson(writer, value_.md)

        writer.name("PaReq")
        stringAdapter.toJson(writer, value_.paReq)

        writer.name("TermUrl")
        stringAdapter.toJson(writer, value_.termUrl)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentResponseBody" + ")"
    }
}
