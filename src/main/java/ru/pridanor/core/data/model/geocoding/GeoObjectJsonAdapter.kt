/*
 * Converts GeoObject to and from JSON with Moshi and hands the nested metadata and point objects
 * to adapters that Moshi supplies for those types. Reading walks the keys once and keeps each
 * value in a local nullable variable. The GeoObject is built only after the closing brace, so key
 * order in the input does not matter. Writing emits the four keys in a fixed order.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoObject>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson; for example "Point" yields 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "metaDataProperty",
      "Point",
      "name",
      "description")

  private val geocoderMetaDataAdapter: JsonAdapter<GeocoderMetaData> =
      moshi.adapter(GeocoderMetaData::class.java, emptySet(),
      "geocoderMetaData")

  private val pointAdapter: JsonAdapter<Point> = moshi.adapter(Point::class.java,
      emptySet(), "point")

  /**
   * This one String adapter reads and writes both name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun fromJson(reader: JsonReader): GeoObject? {
    reader.beginObject()
    var geocoderMetaData: GeocoderMetaData? = null
    var point: Point? = null
    var name: String? = null
    var description: String? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with a JSON null throws unexpectedNull here, while a key never seen
          // throws missingProperty below; both messages give the Kotlin property name and the JSON
          // key.
          geocoderMetaData = geocoderMetaDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("geocoderMetaData",
              "metaDataProperty", reader)
        }
        1 -> {
          point = pointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "Point",
              reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
      }
    }
    reader.endObject()
    return GeoObject(
        geocoderMetaData = geocoderMetaData ?: throw Util.missingProperty("geocoderMetaData", "metaDataProperty",
            reader),
        point = point ?: throw Util.missingProperty("point", "Point", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GeoObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("metaDataProperty")
    geocoderMetaDataAdapter.toJson(writer, value_.geocoderMetaData)
    writer.name("Point")
    pointAdapter.toJson(writer, value_.point)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length of the built string: 21 characters of prefix, 9 for
   * "GeoObject" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("GeoObject")
      append(')')
    }
}
