/*
 * Converts ImagesResponse to and from JSON objects keyed thumb_200, original, image_600,
 * image_900, image_1200 and resize_type, mapped onto thumbnail, original, aspect600, aspect900,
 * aspect1200 and resizeType. While reading, each key is matched by its index in options and its
 * value is passed to either the string adapter or the ImageScaleMode adapter. The object is built
 * only after the closing brace. A key missing from the input leaves its property null. Writing
 * emits all six keys in one fixed order.
 */
package ru.pridanor.core.data.model.responses

import app.model.ImageScaleMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImagesResponse>() {
    /**
     * The position of each name here is the number matched in fromJson's when, so adding or
     * reordering names means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thumb_200",
            "original", "image_600", "image_900", "image_1200", "resize_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "thumbnail")

    private val imageScaleModeAdapter: JsonAdapter<ImageScaleMode?> =
            moshi.adapter(ImageScaleMode::class.java, emptySet(), "resizeType")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ImagesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ImagesResponse {
        var thumbnail: String? = null
        var original: String? = null
        var aspect600: String? = null
        var aspect900: String? = null
        var aspect1200: String? = null
        var resizeType: ImageScaleMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that appears twice is read twice and the later value wins; for example,
                // two thumb_200 entries leave thumbnail holding the second.
                0 -> thumbnail = nullableStringAdapter.fromJson(reader)
                1 -> original = nullableStringAdapter.fromJson(reader)
                2 -> aspect600 = nullableStringAdapter.fromJson(reader)
                3 -> aspect900 = nullableStringAdapter.fromJson(reader)
                4 -> aspect1200 = nullableStringAdapter.fromJson(reader)
                5 -> resizeType = imageScaleModeAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options; both the name and its whole
                    // value, nested or not, must be consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImagesResponse(
                thumbnail = thumbnail,
                original = original,
                aspect600 = aspect600,
                aspect900 = aspect900,
                aspect1200 = aspect1200,
                resizeType = resizeType
        )
    }

    override fun toJson(writer: JsonWriter,
            value: ImagesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumb_200")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("original")
        nullableStringAdapter.toJson(writer, value.original)
        writer.name("image_600")
        nullableStringAdapter.toJson(writer, value.aspect600)
        writer.name("image_900")
        nullableStringAdapter.toJson(writer, value.aspect900)
        writer.name("image_1200")
        nullableStringAdapter.toJson(writer, value.aspect1200)
        writer.name("resize_type")
        imageScaleModeAdapter.toJson(writer, value.resizeType)
        writer.endObject()
    }
}
