/*
 * Maps an envelope object of the form {"data": [...]} to RateCriteriaResponce. The array is handed
 * to a list adapter, which applies Moshi's RateCriteria adapter to each element. Keys other than
 * "data" are skipped. A null or absent "data" fails.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RateCriteriaResponceJsonAdapter(moshi: Moshi) : JsonAdapter<RateCriteriaResponce>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Types.newParameterizedType builds List<RateCriteria> so that Moshi can resolve the element
     * type. An empty array gives an empty list, which passes the null checks.
     */
    private val criteriaAdapter: JsonAdapter<List<RateCriteria>> = moshi.adapter(Types.newParameterizedType(List::class.java, RateCriteria::class.java), emptySet(), "criteria")
    override fun toString(): String = "GeneratedJsonAdapter(RateCriteriaResponce)"

    override fun fromJson(reader: JsonReader): RateCriteriaResponce {
        var criteria: List<RateCriteria>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    criteria = criteriaAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("criteria", "data", reader)
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Error messages name the property criteria together with the JSON key "data", so a
        // failure points at the envelope key.
        return RateCriteriaResponce(criteria ?: throw Util.missingProperty("criteria", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RateCriteriaResponce?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The property is written back under "data", so the output has the same shape as the
        // input.
        criteriaAdapter.toJson(writer, value_.criteria)
        writer.endObject()
    }
}
