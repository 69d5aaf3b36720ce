/*
 * Reads and writes DeleteAddressRequest as a one-key JSON object, mapping the key address_id to
 * the property id. Other keys are skipped, and a missing or null address_id throws.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeleteAddressRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteAddressRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("address_id")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  public override fun fromJson(reader: JsonReader): DeleteAddressRequest {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the Kotlin property id and the JSON key address_id.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "address_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The id check runs after endObject, so a body lacking address_id is fully consumed before the
    // error is raised.
    return DeleteAddressRequest(
        id = id ?: throw Util.missingProperty("id", "address_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteAddressRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address_id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 42 matches the result: 21 characters of prefix, 20 of class name and 1 parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeleteAddressRequest").append(')') }
}
