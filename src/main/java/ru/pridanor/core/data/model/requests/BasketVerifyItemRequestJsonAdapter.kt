/*
 * Maps BasketVerifyItemRequest to and from a JSON object with Moshi, using one adapter per field
 * type fetched when the adapter is built. fromJson accepts the three names in any order and skips
 * unknown names together with their values. It rejects both explicit nulls and missing keys, so
 * every item it returns has addons, quantity and service set.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasketVerifyItemRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketVerifyItemRequest>() {
  /**
   * The order fixes what selectName returns: 0 for addons, 1 for quantity, 2 for service, and -1
   * for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addons", "quantity", "service")

  /**
   * List<String> is given as a parameterized type so the lookup sees the element type String, not
   * a raw List.
   */
  private val addonsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "addons")

  /**
   * Quantity is read through the primitive int adapter.
   */
  private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "quantity")

  private val serviceAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "service")

  override fun fromJson(reader: JsonReader): BasketVerifyItemRequest {
    var addons: List<String>? = null
    var quantity: Int? = null
    var service: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> addons =
            addonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader)
        1 -> quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        2 -> service =
            serviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipping only the name would leave its value to be read as the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so when none is present the error names
    // addons.
    return BasketVerifyItemRequest(
        addons = addons ?: throw Util.missingProperty("addons", "addons", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        service = service ?: throw Util.missingProperty("service", "service", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketVerifyItemRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are always written in the order addons, quantity, service, whatever order the input
    // used.
    writer.beginObject()
    writer.name("addons")
    addonsAdapter.toJson(writer, value_.addons)
    writer.name("quantity")
    quantityAdapter.toJson(writer, value_.quantity)
    writer.name("service")
    serviceAdapter.toJson(writer, value_.service)
    writer.endObject()
  }

  /**
   * 45 = 21 for the prefix + 23 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BasketVerifyItemRequest").append(')') }
}
