/*
 * Reads and writes StoryUserStateRequest, whose like and watched parameters have defaults.
 * fromJson records in a bit mask which optional keys appeared. When both appeared, it calls the
 * primary constructor directly. Otherwise it calls a reflective defaults constructor, looked up
 * once and cached, and passes the mask so that absent keys take their declared defaults.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * JSON (de)serializer for [StoryUserStateRequest] to/from JSON
 */
class StoryUserStateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoryUserStateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("story_id", "like", "watched")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "storyId")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isLike")

  @Volatile
  private var constructorRef: Constructor<StoryUserStateRequest>? = null

  override fun fromJson(reader: JsonReader): StoryUserStateRequest {
    var storyId: String? = null
    var isLike: Boolean? = null
    var isWatched: Boolean? = null
    reader.beginObject()
    // All bits start set. Clearing bit 1 (value 2) marks "like" as read, and clearing bit 2 (value
    // 4) marks "watched". Any bit still set tells the defaults constructor to use that parameter's
    // default.
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          storyId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("storyId", "story_id", reader)
        }
        1 -> {
          isLike = booleanAdapter.fromJson(reader)
          _mask = _mask and 2.inv()
        }
        2 -> {
          isWatched = booleanAdapter.fromJson(reader)
          _mask = _mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with the values 2 and 4 cleared, meaning both "like" and "watched" were read, so
    // every argument is known and the plain constructor is enough. For example, reading only
    // "like" leaves the mask at -3, so the reflective path below runs.
    if (_mask == -7) {
      if (storyId == null) {
        throw Util.missingProperty("storyId", "story_id", reader)
      }
      return StoryUserStateRequest(storyId, isLike, isWatched)
    }

    // Some optional fields were present: go through the synthetic defaults constructor
    var localConstructor: Constructor<StoryUserStateRequest>? = constructorRef
    // Looked up on first need and kept in a volatile field. Concurrent first calls may each do the
    // lookup, which only repeats the same work.
    if (localConstructor == null) {
      localConstructor = StoryUserStateRequest::class.java.getDeclaredConstructor(
          String::class.java,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Arguments follow the looked-up signature: the three field values, then the mask, then null
    // for the marker parameter.
    return localConstructor.newInstance(
        storyId ?: throw Util.missingProperty("storyId", "story_id", reader),
        isLike,
        isWatched,
        _mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: StoryUserStateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("story_id")
    stringAdapter.toJson(writer, value_.storyId)
    writer.name("like")
    booleanAdapter.toJson(writer, value_.isLike)
    writer.name("watched")
    booleanAdapter.toJson(writer, value_.isWatched)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StoryUserStateRequest").append(')') }
}
