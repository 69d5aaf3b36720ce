/*
 * Maps AuthSession to and from JSON with the keys data and success. fromJson collects both into
 * nullable locals in any key order and skips unknown keys. It builds the object only after the
 * closing brace, so both keys must be present and non-null. toJson writes data first, then
 * success.
 */
package ru.pridanor.core.data.model.responses.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AuthSessionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthSession>() {
  /**
   * Positions here map to the when branches: 0 is data and 1 is success.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val userDataAdapter: JsonAdapter<UserData> = moshi.adapter(UserData::class.java,
      emptySet(), "userData")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun fromJson(reader: JsonReader): AuthSession {
    var userData: UserData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userData = userDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userData",
            "data", reader)
        // A JSON null for success throws rather than defaulting to false.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If success is absent, as in {"data":{}}, this throws missingProperty instead of assuming
    // false.
    return AuthSession(
        userData = userData ?: throw Util.missingProperty("userData", "data", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthSession?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    userDataAdapter.toJson(writer, value.userData)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }

  /**
   * 33 is 21 for the prefix, plus 11 for AuthSession, plus 1.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AuthSession").append(')') }
}
