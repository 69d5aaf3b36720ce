/*
 * Reads and writes PlaceLegalInfo as a JSON object of five string fields through one shared String
 * adapter. fromJson walks the object once, storing each recognised key in a local variable and
 * skipping any other key with its value, and only after the closing brace checks that all five
 * were seen. toJson emits the same five keys in the order kpp, legal_address, inn, ogrn,
 * entity_name.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * AUTO-GENERATED, DO NOT TOUCH!
 */
class PlaceLegalInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceLegalInfo>() {
    /**
     * Index order here fixes the when branches below: for example, entity_name is index 4 and
     * lands in the name property, and legal_address is index 1 and lands in legalAddress.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("kpp", "legal_address", "inn", "ogrn", "entity_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "kpp")

    override fun fromJson(reader: JsonReader): PlaceLegalInfo {
        var kpp: String? = null
        var legalAddress: String? = null
        var inn: String? = null
        var ogrn: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice overwrites the earlier value, since each branch just reassigns its
            // variable. A JSON null on any key throws at once, naming both the property and the
            // key, for example legalAddress and legal_address.
            when (reader.selectName(options)) {
                0 -> kpp =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kpp", "kpp", reader)
                1 -> legalAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "legalAddress", "legal_address", reader)
                2 -> inn =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inn", "inn", reader)
                3 -> ogrn =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ogrn", "ogrn",
                                reader)
                4 -> name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "entity_name",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only here, after the whole object is read; an object without
        // ogrn passes the loop and then throws for ogrn.
        return PlaceLegalInfo(
                kpp = kpp ?: throw Util.missingProperty("kpp", "kpp", reader),
                legalAddress = legalAddress ?: throw Util.missingProperty("legalAddress", "legal_address",
                        reader),
                inn = inn ?: throw Util.missingProperty("inn", "inn", reader),
                ogrn = ogrn ?: throw Util.missingProperty("ogrn", "ogrn", reader),
                name = name ?: throw Util.missingProperty("name", "entity_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceLegalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kpp")
        stringAdapter.toJson(writer, value_.kpp)
        writer.name("legal_address")
        stringAdapter.toJson(writer, value_.legalAddress)
        writer.name("inn")
        stringAdapter.toJson(writer, value_.inn)
        writer.name("ogrn")
        stringAdapter.toJson(writer, value_.ogrn)
        writer.name("entity_name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PlaceLegalInfo").append(')')
    }
}
