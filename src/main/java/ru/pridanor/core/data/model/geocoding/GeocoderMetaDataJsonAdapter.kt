/*
 * Reads and writes a GeocoderMetaData as a JSON object whose only known key, "GeocoderMetaData",
 * holds the nested metadata object. Parsing walks the object once and hands the value under that
 * key to the MetaData adapter from Moshi. It skips every other key and builds the result after the
 * object is closed. Serialising writes that one key back. The key table and the child adapter are
 * built once per instance and reused on every call.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] для класса [GeocoderMetaData]
 * @param moshi [Moshi] экземпляр фабрики JsonAdapter
 */
internal class GeocoderMetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GeocoderMetaData>() {
    /**
     * selectName returns 0 for the "GeocoderMetaData" key and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("GeocoderMetaData")

    private val metaDataAdapter: JsonAdapter<MetaData> =
        moshi.adapter(MetaData::class.java, emptySet(), "metaData")

    override fun fromJson(reader: JsonReader): GeocoderMetaData {
        // This stays null until the key is read, because a JSON null under the key throws at once;
        // null after the loop therefore means the key was absent.
        var localMetaData: MetaData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localMetaData =
                        metaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "metaData",
                            "GeocoderMetaData",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeocoderMetaData(
            metaData = localMetaData ?: throw Util.missingProperty(
                "metaData",
                "GeocoderMetaData",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GeocoderMetaData?,
    ): Unit = if (value_ == null) {
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
    } else {
        writer.beginObject()
        writer.name("GeocoderMetaData")
        metaDataAdapter.toJson(writer, value_.metaData)
        writer.endObject()
        Unit
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"GeocoderMetaData"})"
}
