/*
 * Reads and writes BasketRequest as a JSON object with Moshi, passing each field's value to an
 * adapter fetched from the Moshi instance once, when this adapter is built. fromJson walks the
 * names in any order and keeps the last value seen for a repeated name. It builds the result only
 * after the closing brace, so a missing items key fails there and not when it is first noticed.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasketRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketRequest>() {
  /**
   * The position of each name sets what selectName returns: 0 for items, 1 for delivery, and -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "delivery")

  private val itemsAdapter: JsonAdapter<List<BasketItemRequest>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BasketItemRequest::class.java), emptySet(), "items")

  private val deliveryAdapter: JsonAdapter<BasketDeliveryRequest?> =
      moshi.adapter(BasketDeliveryRequest::class.java, emptySet(), "delivery")

  override fun fromJson(reader: JsonReader): BasketRequest {
    var items: List<BasketItemRequest>? = null
    var delivery: BasketDeliveryRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> items =
            itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        // A JSON null and an absent delivery key both leave delivery null, so this field gets no
        // missing-property check.
        1 -> delivery = deliveryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Items is checked only after the whole object has been read, so its place among the keys
    // never matters.
    return BasketRequest(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        delivery = delivery
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    // The delivery name is always written, even when the value is null.
    writer.name("delivery")
    deliveryAdapter.toJson(writer, value_.delivery)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length: 21 for the prefix, 13 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BasketRequest").append(')') }
}
