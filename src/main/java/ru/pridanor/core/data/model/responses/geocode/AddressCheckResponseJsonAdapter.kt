/*
 * Converts between the response envelope JSON and AddressCheckResponse, mapping the JSON key data
 * to the result property and success to a Boolean. Each value is read by its own adapter into a
 * nullable local, and both must be present and non-null. Null values are rejected as soon as they
 * are read, and absent keys are rejected after endObject. toJson writes data, then success.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AddressCheckResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddressCheckResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "success",
    )

    private val resultAdapter: JsonAdapter<AddressCheckResult> = moshi.adapter(
        AddressCheckResult::class.java, emptySet(), "result",
    )
    /**
     * This adapter is requested for the primitive boolean type, matching the non-nullable success
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"AddressCheckResponse"})"

    override fun fromJson(reader: JsonReader): AddressCheckResponse {
        var result: AddressCheckResult? = null
        var success: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result = this.resultAdapter.fromJson(reader)
                    // Errors name both the Kotlin property result and the JSON key data, because
                    // the two differ.
                    if (result == null) throw Util.unexpectedNull("result", "data", reader)
                }

                1 -> {
                    success = this.booleanAdapter.fromJson(reader)
                    if (success == null) throw Util.unexpectedNull("success", "success", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For an object holding only "success": true, result is still null here, so the call fails
        // naming result before success is looked at; false is a valid success value.
        return AddressCheckResponse(
            result = result ?: throw Util.missingProperty("result", "data", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader),
        )
    }


    override fun toJson(writer: JsonWriter, value_: AddressCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        this.resultAdapter.toJson(writer, value_.result)

        writer.name("success")
        this.booleanAdapter.toJson(writer, value_.success)


        writer.endObject()
    }
}
