/*
 * Reads and writes FeatureCollection JSON with Moshi, handing the type string and the feature list
 * to adapters taken from the shared Moshi instance. fromJson scans the object's keys once and
 * records in a bit mask whether the type field appeared. It then builds the object with either the
 * plain constructor or a reflective constructor that fills in defaults. toJson always writes both
 * keys.
 */
package ru.pridanor.core.data.model.responses.geocode.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile
import com.squareup.moshi.internal.Util

class FeatureCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureCollection>() {
  /**
   * Key order here fixes the indices that selectName returns: 0 for type, 1 for features, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "features")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FeatureCollection").append(')')
  }

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(),
      "features")

  @Volatile
  private var constructorRef: Constructor<FeatureCollection>? = null

  override fun fromJson(reader: JsonReader): FeatureCollection {
    var type: String? = null
    var features: List<Feature>? = null
    // Each set bit marks a parameter that should still take its default; -1 means none has been
    // read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Clearing bit 0 records that type came from the JSON; a type given as JSON null throws
          // before this line runs.
          mask0 = mask0 and (1).inv()
        }
        1 -> features = listOfFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
            "features", reader)
        else -> null
      }
    }
    reader.endObject()
    // A mask of -2 means type was read, so the ordinary constructor can run; with only
    // {"features": []} the mask stays -1, and the else branch lets the default fill in type.
    if (mask0 == -2) {
      return FeatureCollection(
        type = type as String,
        features = features ?: throw Util.missingProperty("features", "features", reader)
      )
    } else {
      // The defaults constructor takes the mask and a marker after the normal parameters; it is
      // found by reflection once and kept in the volatile field for later calls.
      val localConstructorRef = constructorRef
      val constructor = localConstructorRef ?:
          FeatureCollection::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return constructor.newInstance(
        type,
        features ?: throw Util.missingProperty("features", "features", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeatureCollection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("features")
    listOfFeatureAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
