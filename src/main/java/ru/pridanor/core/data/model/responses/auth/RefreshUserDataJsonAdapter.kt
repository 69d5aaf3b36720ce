/*
 * Converts RefreshUserData to and from a flat JSON object with two string keys. One String
 * adapter, requested from Moshi under the name token, handles both fields. fromJson accepts the
 * keys in any order and ignores unknown ones. Each field fails on its own, once for an explicit
 * null and once for absence.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RefreshUserDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RefreshUserData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "refresh_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): RefreshUserData {
    var token: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"token":null}, this check throws unexpectedNull naming token before refresh_token
        // is even read.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"token":"a"} alone, token is set but refreshToken is still null, so missingProperty
    // names refreshToken and refresh_token.
    return RefreshUserData(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RefreshUserData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.endObject()
  }

  /**
   * 37 is 21 for the prefix, plus 15 for RefreshUserData, plus 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RefreshUserData").append(')') }
}
