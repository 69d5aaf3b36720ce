/*
 * Reads and writes PlaceBanner JSON objects with Moshi, and requires all three string keys: emoji,
 * title and description. One shared String adapter serves every field. fromJson collects values
 * while iterating the keys and builds the banner only after the object closes. toJson emits the
 * keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PlaceBannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceBanner>() {
  /**
   * selectName returns 0, 1 or 2 in this order, which the when branches below depend on, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("emoji",
      "title",
      "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "emoji")

  override fun fromJson(reader: JsonReader): PlaceBanner {
    var emoji: String? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value, and an explicit null for any of the three keys throws
      // right away.
      when (reader.selectName(options)) {
        0 -> {
            emoji = stringAdapter.fromJson(reader) ?: throw unexpectedNull("emoji", "emoji",
                reader)
        }
        1 -> {
            title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                reader)
        }
        2 -> {
            description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                "description", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a whole nested object or array, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    // Missing keys are only detected after the object ends, e.g. {"emoji":"x","title":"y"} fails
    // naming description.
    reader.endObject()
    return PlaceBanner(
        emoji = emoji ?: throw missingProperty("emoji", "emoji", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        description = description ?: throw missingProperty("description", "description", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceBanner?) {
    // A null banner is refused here, while wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * 33 equals 21 for "GeneratedJsonAdapter(", 11 for "PlaceBanner" and 1 for ")".
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PlaceBanner").append(')')
  }
}
