package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nm.b_2

class GeoObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoObject>() {
  /**
   * Order matters: the when branches 0 to 3 in fromJson index this list, so reordering means
   * renumbering.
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
   * One adapter serves both name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun fromJson(reader: JsonReader): GeoObject? {
    reader.b()
    var geocoderMetaData: GeocoderMetaData? = null
    var point: Point? = null
    var name: String? = null
    var description: String? = null
    while (reader.B()) {
      when (reader.H0(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.L0()
          reader.M0()
        }
        0 -> {
          // An explicit null value throws here instead of leaving the field unset.
          geocoderMetaData = geocoderMetaDataAdapter.fromJson(reader) ?:
              throw b_2.x("geocoderMetaData",
              "metaDataProperty", reader)
        }
        1 -> {
          point = pointAdapter.fromJson(reader) ?: throw b_2.x("point", "Point",
              reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw b_2.x("name", "name",
              reader)
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw b_2.x("description",
              "description", reader)
        }
      }
    }
    reader.r()
    // A key that never appeared leaves its local null, so construction throws; a repeated key
    // keeps the last value read.
    return GeoObject(
        geocoderMetaData = geocoderMetaData ?: throw b_2.o("geocoderMetaData", "metaDataProperty",
            reader),
        point = point ?: throw b_2.o("point", "Point", reader),
        name = name ?: throw b_2.o("name", "name", reader),
        description = description ?: throw b_2.o("description", "description", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GeoObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.m()
    // Keys are written in the same spelling fromJson accepts, so output reads back.
    writer.Z("metaDataProperty")
    geocoderMetaDataAdapter.toJson(writer, value_.geocoderMetaData)
    writer.Z("Point")
    pointAdapter.toJson(writer, value_.point)
    writer.Z("name")
    stringAdapter.toJson(writer, value_.name)
    writer.Z("description")
    stringAdapter.toJson(writer, value_.description)
    writer.F()
  }

  /**
   * Capacity 31 is "GeneratedJsonAdapter(" (21) + "GeoObject" (9) + ')' (1).
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("GeoObject")
      append(')')
    }
}
