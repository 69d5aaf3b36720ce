/*
 * Parses and writes RefreshTokenData by passing the object under data to the RefreshUserData
 * adapter from Moshi. The property name given to the Util errors is data_, alongside the JSON name
 * data.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RefreshTokenDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RefreshTokenData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<RefreshUserData> = moshi.adapter(RefreshUserData::class.java,
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): RefreshTokenData {
    var data_: RefreshUserData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue after skipName consumes an unknown key's whole value, nested objects
          // included, which keeps the reader aligned for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTokenData(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RefreshTokenData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 38 is 21 for the prefix, plus 16 for RefreshTokenData, plus 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RefreshTokenData").append(')') }
}
