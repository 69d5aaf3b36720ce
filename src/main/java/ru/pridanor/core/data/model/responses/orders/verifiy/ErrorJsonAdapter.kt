/*
 * Converts Error to and from a JSON object where both "message" and "code" are required. fromJson
 * scans the keys in any order and skips unknown ones. It rejects a JSON null for either field as
 * soon as the value is read, and it reports a missing key only after the object closes. toJson
 * writes message first, then code.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "code")
    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): Error? {
        var message: String? = null
        // The nullable locals mark keys that have not been seen yet, so a code of 0 stays distinct
        // from an absent code.
        var code: Int? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                1 -> {
                    // Each repeated "code" key overwrites the earlier value, so the last one wins.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Message is checked before code, so {} fails on "message", and {"message":"x"} fails on
        // "code".
        return Error(message = message ?: throw Util.missingProperty("message", "message", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader))
    }

    override fun toJson(writer: JsonWriter, value: Error?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * The length is 21 + 5 + 1 = 27, the exact length of the string built.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Error").append(')')
    }
}
