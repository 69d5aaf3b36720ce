/*
 * Parses and writes PlaceCategory as a JSON object whose id, name and slug strings are all
 * required. A single String adapter reads every field. Values are gathered while the keys are
 * walked in whatever order they arrive, and the category is built only after the object ends.
 * Writing emits id, name and slug in that order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PlaceCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceCategory>() {
  /**
   * Position in this list is what selectName returns: 0 for id, 1 for name and 2 for slug.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "slug")

  /**
   * Shared by all three fields, since each is a plain string.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): PlaceCategory {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped with their values, and a repeated known key keeps its last value.
      // A null value throws.
      when (reader.selectName(options)) {
        0 -> {
            id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
            slug = idAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // E.g. {"id":"1","name":"Cafe"} reaches here without slug and throws a missing-property error
    // for it.
    reader.endObject()
    return PlaceCategory(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("slug")
    idAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }

  /**
   * 35 equals 21 for "GeneratedJsonAdapter(", 13 for "PlaceCategory" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("PlaceCategory").append(')')
  }
}
