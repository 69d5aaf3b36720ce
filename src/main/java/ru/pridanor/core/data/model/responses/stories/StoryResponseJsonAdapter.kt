/*
 * Converts StoryResponse to and from JSON with Moshi's streaming reader and writer. The
 * constructor looks up one delegate adapter per distinct property type, and every call reuses
 * them. fromJson collects the fields, in whatever order the keys arrive, before building the
 * object, while toJson writes the seven keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class StoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoryResponse>() {
  /**
   * The key order sets the indices that selectName returns, so "id" is 0 and "user_state" is 6,
   * matching the branches in fromJson; reordering one side routes values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "image", "dark_image", "sort", "user_state")

  /**
   * One String adapter serves id, name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val imagesResponseAdapter: JsonAdapter<ImagesResponse> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "image")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

  private val userStateResponseAdapter: JsonAdapter<UserStateResponse> =
      moshi.adapter(UserStateResponse::class.java, emptySet(), "userState")

  /**
   * Capacity 35 is the exact result length: 21 characters for the prefix and its parenthesis, 13
   * for StoryResponse and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoryResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StoryResponse {
      // Every holder starts as null, so a null after the loop means the key never appeared; a
      // repeated key overwrites the earlier value.
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var image: ImagesResponse? = null
      var darkImage: ImagesResponse? = null
      var sort: Int? = null
      var userState: UserStateResponse? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                  reader)
              1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                  reader)
              2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
              // A JSON null and a missing key both leave image and darkImage null.
              3 -> image = imagesResponseAdapter.fromJson(reader)
              4 -> darkImage = imagesResponseAdapter.fromJson(reader)
              5 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
              6 -> userState = userStateResponseAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("userState", "user_state", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue discards the whole value, nested objects or arrays included, so
                  // extra fields do not break parsing.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A required holder that is still null here means its key was absent, which raises
      // missingProperty; the JSON name differs from the property name only for userState.
      return StoryResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          description = description ?: throw Util.missingProperty("description", "description", reader),
          image = image,
          darkImage = darkImage,
          sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
          userState = userState ?: throw Util.missingProperty("userState", "user_state", reader)
      )
  }

  /**
   * A null value throws rather than writing JSON null; nullable callers need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: StoryResponse?) {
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
      writer.name("image")
      imagesResponseAdapter.toJson(writer, value_.image)
      writer.name("dark_image")
      imagesResponseAdapter.toJson(writer, value_.darkImage)
      writer.name("sort")
      intAdapter.toJson(writer, value_.sort)
      writer.name("user_state")
      userStateResponseAdapter.toJson(writer, value_.userState)
      writer.endObject()
  }
}
