/*
 * Maps a JSON object with long_name, short_name and types keys to AddressComponent and back.
 * fromJson collects the values in any key order and skips unknown keys. All three keys are
 * required, so a missing key or a JSON null value throws. toJson writes the keys in the same fixed
 * order as the options list.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import map.model.PlaceType
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.GoogleAddressType

public class AddressComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddressComponent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("long_name", "short_name",
      "types")

  /**
   * One String adapter serves both name fields; the name passed here only labels its error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "longName")

  /**
   * The GoogleAddressType qualifier makes Moshi look for an adapter registered for that annotation
   * on a list of PlaceType, so the plain collection adapter does not parse this list.
   */
  private val typesAdapter: JsonAdapter<List<PlaceType>> =
      moshi.adapter<List<PlaceType>>(Types.newParameterizedType(List::class.java,
      PlaceType::class.java),
      setOf(GoogleAddressType()), "types")

  /**
   * 38 is the exact length: 21 prefix characters, 16 for the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddressComponent").append(')') }

  override fun fromJson(reader: JsonReader): AddressComponent {
    var longName: String? = null
    var shortName: String? = null
    var types: List<PlaceType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          longName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longName", "long_name", reader)
        }
        1 -> {
          shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "short_name", reader)
        }
        2 -> {
          types = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked in declaration order, so when several are missing only
    // longName is reported.
    return AddressComponent(
        longName = longName ?: throw Util.missingProperty("longName", "long_name", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
        types = types ?: throw Util.missingProperty("types_", "types", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressComponent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("long_name")
    stringAdapter.toJson(writer, value_.longName)
    writer.name("short_name")
    stringAdapter.toJson(writer, value_.shortName)
    writer.name("types")
    typesAdapter.toJson(writer, value_.types)
    writer.endObject()
  }
}
