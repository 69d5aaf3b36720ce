/*
 * Converts BaseResponse between JSON and objects for one concrete payload type, which is passed as
 * the single entry of types. The data adapter is looked up from Moshi once, at construction, and
 * both directions reuse it. Reading walks the object's keys, keeps the last "data" value, skips
 * every other key, and fails if no "data" value arrived. Writing emits an object with that one
 * key.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport",
)
class BaseResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseResponse<T>>() {
    init {
        // For example, BaseResponse<List<Category>> supplies exactly one type. Any other count
        // fails here, before types[0] is read for the adapter lookup.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "data")

    override fun fromJson(reader: JsonReader): BaseResponse<T>? {
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    if (data == null) {
                        // A JSON null is rejected here even when T itself is a nullable type.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return BaseResponse(data)
    }

    override fun toJson(writer: JsonWriter, value_: BaseResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BaseResponse").append(')')
    }
}
