/*
 * Maps Collection to and from a JSON object whose keys are "id", "name", "description" and
 * "image". One String adapter handles all three text keys, and a separate adapter handles the
 * cover images. Reading gathers values in nullable locals, skips unknown keys and builds
 * Collection after endObject. Writing emits the four keys in the same fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * @see Collection
 */
class CollectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Collection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "image")

  /**
   * Shared by the "id", "name" and "description" keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, setOf(), "id")
  private val coverImagesAdapter: JsonAdapter<ImagesResponse?> = moshi.adapter(
      ImagesResponse::class.java, setOf(), "coverImages")

  override fun fromJson(reader: JsonReader): Collection {
    reader.beginObject()
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var coverImages: ImagesResponse? = null
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> name = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)
            2 -> description = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("description", "description", reader)
            // Unlike the text keys, there is no null check here: whatever the images adapter
            // returns, null included, is stored.
            3 -> coverImages = coverImagesAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // The three strings are required and throw missingProperty when absent. coverImages passes
        // through as is, so an object with only "id", "name" and "description" still parses.
        return Collection(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            coverImages = coverImages
        )
      }

  override fun toJson(writer: JsonWriter, value_: Collection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        // The "image" key is written even when coverImages is null, leaving the value to the
        // images adapter.
        writer.name("image")
        coverImagesAdapter.toJson(writer, value_.coverImages)
        writer.endObject()
      }

  /**
   * Capacity 32 matches the text length: 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Collection").append(')')
  }
}
