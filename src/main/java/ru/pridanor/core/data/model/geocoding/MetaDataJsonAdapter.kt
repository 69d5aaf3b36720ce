/*
 * Converts MetaData to and from a JSON object with the keys "text" and "Address". Parsing reads
 * the keys in any order, passes "text" to Moshi's String adapter and "Address" to the
 * YandexAddress adapter, and skips unknown keys. Only after endObject does it check that both
 * values arrived. Serialising writes "text" and then "Address". MetaData is annotated
 * @JsonClass(generateAdapter = true), so Moshi can locate this class by its name and its Moshi
 * constructor.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] для класса [MetaData]
 * @param moshi [Moshi] экземпляр фабрики JsonAdapter
 */
class MetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetaData>() {
    /**
     * selectName returns 0 for "text", 1 for "Address" and -1 otherwise; the match is exact, so a
     * key spelled "address" lands in -1 and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("text", "Address")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")
    private val yandexAddressAdapter: JsonAdapter<YandexAddress> =
        moshi.adapter(YandexAddress::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): MetaData {
        var localText: String? = null
        var localAddress: YandexAddress? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one; for example
        // {"text":"a","text":"b"} yields text "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader,
                        )
                }

                1 -> {
                    localAddress =
                        yandexAddressAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull(
                            "address",
                            "Address",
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
        // An object that lacks either key, including {}, fails here with a JsonDataException that
        // names the absent JSON key.
        return MetaData(
            text = localText ?: throw Util.missingProperty("text", "text", reader),
            address =
                localAddress
                    ?: throw Util.missingProperty("address", "Address", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MetaData?,
    ): Unit = if (value_ == null) {
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
    } else {
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("Address")
        yandexAddressAdapter.toJson(writer, value_.address)
        writer.endObject()
        Unit
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"MetaData"})"
}
