/*
 * Reads and writes SocialsResponse as a JSON object with six string keys, all of them optional.
 * fromJson stores whatever the shared String adapter returns for each matched key, so an absent
 * key and an explicit null both leave the field null. It runs no required-field checks after the
 * loop. toJson writes all six names in options order.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SocialsResponse>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * it: 0 is facebook and so on through 5 for youtube.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("facebook", "instagram", "vk", "ok", "telegram", "youtube")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "facebook")

    override fun fromJson(reader: JsonReader): SocialsResponse {
        reader.beginObject()
        var facebook: String? = null
        var instagram: String? = null
        var vk: String? = null
        var ok: String? = null
        var telegram: String? = null
        var youtube: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Unlike the required-field adapters, this one does no null check, and a repeated
                // key overwrites the earlier value.
                0 -> facebook = stringAdapter.fromJson(reader)
                1 -> instagram = stringAdapter.fromJson(reader)
                2 -> vk = stringAdapter.fromJson(reader)
                3 -> ok = stringAdapter.fromJson(reader)
                4 -> telegram = stringAdapter.fromJson(reader)
                5 -> youtube = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SocialsResponse(
            facebook = facebook,
            instagram = instagram,
            vk = vk,
            ok = ok,
            telegram = telegram,
            youtube = youtube,
        )
    }

    override fun toJson(writer: JsonWriter, value: SocialsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are handed to stringAdapter unchanged, so whether they appear as null or are
        // dropped depends on how the writer handles nulls.
        writer.name("facebook")
        stringAdapter.toJson(writer, value.facebook)
        writer.name("instagram")
        stringAdapter.toJson(writer, value.instagram)
        writer.name("vk")
        stringAdapter.toJson(writer, value.vk)
        writer.name("ok")
        stringAdapter.toJson(writer, value.ok)
        writer.name("telegram")
        stringAdapter.toJson(writer, value.telegram)
        writer.name("youtube")
        stringAdapter.toJson(writer, value.youtube)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SocialsResponse)"
}
