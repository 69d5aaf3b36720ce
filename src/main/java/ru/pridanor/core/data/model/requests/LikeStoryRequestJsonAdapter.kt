/*
 * Serializes LikeStoryRequest as a JSON object with a story string and a like boolean, mapping
 * them to storyId and isLike. fromJson collects both values in nullable locals and builds the
 * request after the object closes, so an absent or null key raises an error naming both the
 * property and the key.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LikeStoryRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LikeStoryRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("story", "like")

  private val storyIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "storyId")

  private val isLikeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLike")

  public override fun fromJson(reader: JsonReader): LikeStoryRequest {
    var storyId: String? = null
    var isLike: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> storyId = storyIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storyId", "story",
            reader)
        // A boolean is required: a JSON null for like throws instead of defaulting to false.
        1 -> isLike = isLikeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "like",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LikeStoryRequest(
        storyId = storyId ?: throw Util.missingProperty("storyId", "story", reader),
        isLike = isLike ?: throw Util.missingProperty("isLike", "like", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LikeStoryRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the fixed order story then like, whatever order they were read in.
    writer.name("story")
    storyIdAdapter.toJson(writer, value_.storyId)
    writer.name("like")
    isLikeAdapter.toJson(writer, value_.isLike)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for LikeStoryRequest and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LikeStoryRequest").append(')') }
}
