/*
 * Reads and writes ServiceTypes as a JSON object whose only known key is "data", holding an array
 * of service types. fromJson skips any other key, rejects a null array and requires the key to be
 * present, while toJson always writes the single "data" key. Element conversion is delegated to
 * whatever adapter Moshi supplies for ServiceType.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ServiceTypesJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTypes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * A parameterized List<ServiceType> type lets Moshi build a list adapter that converts each
     * element with the ServiceType adapter.
     */
    private val serviceTypesAdapter: JsonAdapter<List<ServiceType>> =
        moshi.adapter<List<ServiceType>>(
            Types.newParameterizedType(List::class.java, ServiceType::class.java),
            emptySet(), "serviceTypes")

    override fun toString(): String {
        return StringBuilder(34).apply {
            append("GeneratedJsonAdapter(").append("ServiceTypes").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ServiceTypes {
        var serviceTypes: List<ServiceType>? = null

        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    serviceTypes = serviceTypesAdapter.fromJson(reader) ?: throw
                            // Errors name both the Kotlin property serviceTypes and the JSON key
                            // data, so messages can be traced from either side.
                            Util.unexpectedNull("serviceTypes", "data", reader)
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // An empty array is valid and yields an empty list; only an absent "data" key throws here.
        return ServiceTypes(
            serviceTypes = serviceTypes ?: throw Util.missingProperty("serviceTypes", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypes?) {
        // Null is rejected; wrap this adapter in nullSafe to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject();
        writer.name("data");
        serviceTypesAdapter.toJson(writer, value_.serviceTypes);
        writer.endObject();
    }
}
