/*
 * Converts UserStateResponse to and from JSON with one shared Boolean adapter. fromJson reads both
 * flags in any order and skips unknown keys, and it requires both flags to be present and
 * non-null. toJson always writes like, then watched.
 */
package ru.pridanor.core.data.model.responses.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserStateResponse>() {
  /**
   * Index 0 is like and index 1 is watched, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("like", "watched")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "like")

  /**
   * Capacity 39 counts 21 prefix characters, 17 for UserStateResponse and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserStateResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UserStateResponse {
      // Nullable holders tell an absent key apart from false, so {"like": true} alone fails with
      // missingProperty for watched.
      var like: Boolean? = null
      var watched: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> like = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("like", "like",
                  reader)
              1 -> watched = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("watched",
                  "watched", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return UserStateResponse(
          like = like ?: throw Util.missingProperty("like", "like", reader),
          watched = watched ?: throw Util.missingProperty("watched", "watched", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: UserStateResponse?) {
      // Null input throws instead of producing JSON null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("like")
      booleanAdapter.toJson(writer, value_.like)
      writer.name("watched")
      booleanAdapter.toJson(writer, value_.watched)
      writer.endObject()
  }
}
