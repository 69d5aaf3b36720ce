/*
 * Converts UpdateUser to and from a JSON object with the keys name, surname and email, which are
 * all required strings read and written through one shared adapter. Unknown keys are skipped, and
 * a repeated key keeps its last value.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "surname", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): UpdateUser {
    var name: String? = null
    var surname: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Each field rejects an explicit null at once with unexpectedNull, so a null never reaches
        // the non-null constructor parameters.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname", "surname", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
      }
    }
    reader.endObject()
    // An absent key throws missingProperty. The checks run in the order name, surname, email, so
    // only the first missing field is reported.
    return UpdateUser(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  /**
   * Writes the three keys in a fixed order; a null value throws NullPointerException instead of
   * emitting JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UpdateUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("surname")
    stringAdapter.toJson(writer, value.surname)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UpdateUser").append(')') }
}
