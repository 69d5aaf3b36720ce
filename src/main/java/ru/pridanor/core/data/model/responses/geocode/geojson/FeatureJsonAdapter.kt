/*
 * Converts Feature objects to and from JSON, mapping city_id to cityId and handing geometry and
 * properties to their own Moshi adapters. One string adapter serves both cityId and type. fromJson
 * accepts fields in any key order, skips unknown keys and rejects explicit nulls. It then picks a
 * constructor from a bit mask that records whether type appeared. toJson writes all four keys in a
 * fixed order.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Feature>() {
  /**
   * Indices are 0 for city_id, 1 for type, 2 for geometry and 3 for properties; unlisted keys give
   * -1 and are skipped along with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city_id", "type", "geometry",
      "properties")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Feature").append(')')
  }

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cityId")

  private val geometryAdapter: JsonAdapter<MapGeometry> = moshi.adapter(MapGeometry::class.java,
      emptySet(), "geometry")

  private val propertiesAdapter: JsonAdapter<Properties> = moshi.adapter(Properties::class.java,
      emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<Feature>? = null

  override fun fromJson(reader: JsonReader): Feature {
    var cityId: String? = null
    var type: String? = null
    var geometry: MapGeometry? = null
    var properties: Properties? = null
    // Bit 1 stands for type, the second constructor parameter and the only one with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId", "city_id",
              reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Masking -1 with the inverse of 2 gives -3, so only bit 1 is cleared.
          mask0 = mask0 and (2).inv()
        }
        2 -> geometry = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geometry",
            "geometry", reader)
        3 -> properties = propertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("properties",
            "properties", reader)
        else -> null
      }
    }
    reader.endObject()
    // A mask of -3 means type was present; the required fields are still checked here, so a
    // missing one raises missingProperty naming both its Kotlin name and its JSON name.
    if (mask0 == -3) {
      return Feature(
        cityId = cityId ?: throw Util.missingProperty("cityId", "city_id", reader),
        type = type as String,
        geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
        properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
      )
    } else {
      val localConstructorRef = constructorRef
      // Used when type was absent: the reflective constructor receives mask -1 and a null marker,
      // so type becomes "Feature".
      val constructor = localConstructorRef ?:
          Feature::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              MapGeometry::class.java, Properties::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return constructor.newInstance(
        cityId ?: throw Util.missingProperty("cityId", "city_id", reader),
        type,
        geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
        properties ?: throw Util.missingProperty("properties", "properties", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Null input throws, so callers that need nullable output must wrap this adapter with nullSafe;
   * the key names written match those that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: Feature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city_id")
    stringAdapter.toJson(writer, value_.cityId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("geometry")
    geometryAdapter.toJson(writer, value_.geometry)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
