/*
 * Reads and writes AlfaidVerifyRequest as a JSON object with three required string keys: "code",
 * "platform" and "device_id". One String adapter from Moshi serves all three fields. fromJson
 * accepts the keys in any order and skips unknown ones, then throws if any key was absent. toJson
 * always writes them in the order code, platform, device_id.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlfaidVerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AlfaidVerifyRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "platform",
        "device_id"
    )
    /**
     * One adapter serves every field; the "code" passed to the lookup does not limit it to that
     * key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    override fun fromJson(reader: JsonReader): AlfaidVerifyRequest {
        reader.beginObject()
        var code: String? = null
        var platform: String? = null
        var deviceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                // device_id maps to the Kotlin deviceId, and error messages name both, so
                // {"device_id":null} throws unexpectedNull for deviceId.
                2 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in the order code, platform, deviceId, so when several keys are missing the
        // error names the first of these.
        return AlfaidVerifyRequest(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AlfaidVerifyRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AlfaidVerifyRequest").append(')')
    }
}
