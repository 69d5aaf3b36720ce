/*
 * Converts RemoveFavorite to and from a JSON object whose only known key, "place", holds the id as
 * a string. Reading matches each name against a prebuilt option list and skips unknown keys. It
 * fails on an explicit null or an absent "place". Writing always emits that one key.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON (de)serializer for [RemoveFavorite] to/from JSON
 */
class RemoveFavoriteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoveFavorite>() {
  /**
   * Index 0 from selectName means "place"; -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("place")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "favId")

  override fun fromJson(reader: JsonReader): RemoveFavorite {
    var favId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> favId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("favId", "place", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so an absent "place" is reported once every
    // key has been read.
    return RemoveFavorite(
        favId = favId ?: throw Util.missingProperty("favId", "place", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoveFavorite?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place")
    stringAdapter.toJson(writer, value_.favId)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoveFavorite").append(')') }
}
