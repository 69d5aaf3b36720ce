/*
 * Reads and writes only the coordinates of a MultiPolygonMapGeometry; the type held by MapGeometry
 * is neither read nor written here. Unknown keys are skipped, and a missing or null coordinates
 * value throws.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MapGeometry_MultiPolygonMapGeometryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MapGeometry.MultiPolygonMapGeometry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  public override fun toString(): String =
      buildString(57) {
          append("GeneratedJsonAdapter(").append("MapGeometry.MultiPolygonMapGeometry").append(')') }

  /**
   * Builds the nested List type at runtime so that Moshi can compose list adapters four levels
   * deep, down to boxed Double elements.
   */
  private val coordinatesAdapter: JsonAdapter<List<List<List<List<Double>>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)))), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): MapGeometry.MultiPolygonMapGeometry {
    var coordinates: List<List<List<List<Double>>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Only the outermost value is null-checked here; a coordinates key given as JSON null
        // throws unexpectedNull.
        0 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
            "coordinates", reader)
        else -> null
      }
    }
    reader.endObject()
    // The class has no default, so the plain constructor is always used, and an absent coordinates
    // key throws missingProperty.
    return MapGeometry.MultiPolygonMapGeometry(
      coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  /**
   * Writes only {"coordinates": ...}; a null value throws NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value_: MapGeometry.MultiPolygonMapGeometry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
