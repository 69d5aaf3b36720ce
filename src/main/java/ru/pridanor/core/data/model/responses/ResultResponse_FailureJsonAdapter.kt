/*
 * Parses and writes ResultResponse.Failure as an object with a single required error key, passing
 * its value to the adapter Moshi supplies for Error. The type argument T is checked for count at
 * construction but plays no part in reading or writing.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.verifiy.Error
import java.lang.reflect.Type

class ResultResponse_FailureJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ResultResponse.Failure<T>>() {
    /**
     * Moshi passes the type arguments of the requested Failure type; for example, Failure<String>
     * gives one. Any other count throws IllegalArgumentException from require.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java,
            emptySet(), "error")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ResultResponse.Failure").append(')')
    }

    override fun fromJson(reader: JsonReader): ResultResponse.Failure<T> {
        var error: Error? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResultResponse.Failure(
                error = error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResultResponse.Failure<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
