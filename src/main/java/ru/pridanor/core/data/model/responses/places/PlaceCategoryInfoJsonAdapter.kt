/*
 * Maps PlaceCategoryInfo to and from a JSON object with the keys id, name and filters, all
 * required and non-null. The two string keys share one String adapter, while filters goes to the
 * CollectionFilter adapter that Moshi supplies. fromJson collects values during one pass over the
 * keys and builds the object only once the closing brace is consumed. toJson writes the keys back
 * in a fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PlaceCategoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceCategoryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "filters")

  /**
   * Used for both id and name, since both are plain strings.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val filtersAdapter: JsonAdapter<CollectionFilter> =
      moshi.adapter<CollectionFilter>(CollectionFilter::class.java, emptySet(), "filters")

  override fun fromJson(reader: JsonReader): PlaceCategoryInfo {
    var id: String? = null
    var name: String? = null
    var filters: CollectionFilter? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and for a repeated key the last value wins. An explicit null
      // throws immediately.
      when (reader.selectName(options)) {
        0 -> {
            id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
            filters = filtersAdapter.fromJson(reader) ?: throw unexpectedNull("filters", "filters",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    // A key that was never seen is caught here, e.g. an object with id and name but no filters
    // throws naming filters.
    reader.endObject()
    return PlaceCategoryInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        filters = filters ?: throw missingProperty("filters", "filters", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceCategoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }

  /**
   * 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "PlaceCategoryInfo" and 1 for
   * ")".
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("PlaceCategoryInfo").append(')')
  }
}
