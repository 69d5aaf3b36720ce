/*
 * Converts PopularSearch to and from a JSON object, mapping category to categoryId and text to
 * text. Both fields are nullable, so missing or null values stay null and fromJson never throws
 * for them. Unknown keys are skipped, and toJson writes both keys in order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PopularSearchJsonAdapter(moshi: Moshi) : JsonAdapter<PopularSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "text")

  /**
   * Both fields are Strings, so this single delegate serves categoryId and text.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  override fun fromJson(reader: JsonReader): PopularSearch {
    var categoryId: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch is a plain assignment, so a repeated key keeps its last value.
        0 -> categoryId = stringAdapter.fromJson(reader)
        1 -> text = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PopularSearch(
        categoryId = categoryId,
        text = text
    )
  }

  override fun toJson(writer: JsonWriter, value: PopularSearch?) {
    // Throws on a null value instead of writing one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value.categoryId)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  /**
   * 21 + 13 + 1 gives a capacity of 35.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("PopularSearch").append(')')
  }
}
