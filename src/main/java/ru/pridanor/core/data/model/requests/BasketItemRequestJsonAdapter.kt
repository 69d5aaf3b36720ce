/*
 * Converts one basket line between the Kotlin object and JSON: the count property travels under
 * the key "quantity", while service and addons keep their names. fromJson accepts the keys in any
 * order and skips unknown ones, but all three are required: a null value throws unexpectedNull,
 * and a missing key throws missingProperty once the object closes. toJson always writes the three
 * keys in the order service, quantity, addons.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasketItemRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketItemRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("service", "quantity", "addons")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "service")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "addons")

  override fun fromJson(reader: JsonReader): BasketItemRequest {
    var service: String? = null
    var count: Int? = null
    var addons: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "quantity", reader)
        // An addons array with a repeated id, such as ["a","a"], is kept as a two-element list;
        // nothing here merges duplicates.
        2 -> addons = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BasketItemRequest(
        service = service ?: throw Util.missingProperty("service", "service", reader),
        count = count ?: throw Util.missingProperty("count", "quantity", reader),
        addons = addons ?: throw Util.missingProperty("addons", "addons", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketItemRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("service")
    stringAdapter.toJson(writer, value_.service)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.count)
    writer.name("addons")
    listOfStringAdapter.toJson(writer, value_.addons)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BasketItemRequest)"
}
