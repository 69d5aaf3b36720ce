/*
 * Reads and writes GeocodeResponse, whose only field is the ObjectCollection under the
 * "GeoObjectCollection" key. The collection itself is parsed by the adapter Moshi returns for
 * ObjectCollection. Unknown top-level keys are skipped, so extra fields in a response do not break
 * parsing. The collection key must still be present and non-null.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeocodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeocodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("GeoObjectCollection")

  private val collectionAdapter: JsonAdapter<ObjectCollection> =
      moshi.adapter(ObjectCollection::class.java, emptySet(), "collection")

  public override fun fromJson(reader: JsonReader): GeocodeResponse? {
    reader.beginObject()
    var collection: ObjectCollection? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          collection = collectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collection",
              "GeoObjectCollection", reader)
        }
      }
    }
    reader.endObject()
    // An absent collection key fails only here, after the whole object has been consumed, because
    // presence can't be known until endObject.
    return GeocodeResponse(
        collection = collection ?: throw Util.missingProperty("collection", "GeoObjectCollection", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeocodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("GeoObjectCollection")
    collectionAdapter.toJson(writer, value_.collection)
    writer.endObject()
  }

  /**
   * 37 is 21 characters of prefix, plus 15 for "GeocodeResponse", plus 1 for the closing
   * parenthesis, so the builder never grows.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("GeocodeResponse")
      append(')')
    }
}
