/*
 * Converts BasketVerifyRequest to and from a JSON object with the keys delivery, items, promocode
 * and tasks, each handled by its own Moshi adapter created when this adapter is constructed.
 * fromJson collects the fields into nullable locals while walking the object and builds the
 * request only after the closing brace, so a missing required key fails at the end. toJson writes
 * all four keys in a fixed order and rejects a null request.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BasketVerifyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketVerifyRequest>() {
  /**
   * selectName returns the position of a key in this list, so the branch indices in fromJson must
   * follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delivery", "items", "promocode",
      "tasks")

  private val deliveryAdapter: JsonAdapter<BasketVerifyDeliveryRequest> =
      moshi.adapter(BasketVerifyDeliveryRequest::class.java, emptySet(), "delivery")

  private val itemsAdapter: JsonAdapter<List<BasketVerifyItemRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasketVerifyItemRequest::class.java),
      emptySet(), "items")

  private val promocodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "promocode")

  private val tasksAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tasks")

  public override fun fromJson(reader: JsonReader): BasketVerifyRequest {
    var delivery: BasketVerifyDeliveryRequest? = null
    var items: List<BasketVerifyItemRequest>? = null
    var promocode: String? = null
    var tasks: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice and the later value wins; a JSON null for delivery,
      // items or tasks throws, while promocode may stay null.
      when (reader.selectName(options)) {
        0 -> delivery = deliveryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery",
            "delivery", reader)
        1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        2 -> promocode = promocodeAdapter.fromJson(reader)
        3 -> tasks = tasksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BasketVerifyRequest(
        delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        promocode = promocode,
        tasks = tasks ?: throw Util.missingProperty("tasks", "tasks", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BasketVerifyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delivery")
    deliveryAdapter.toJson(writer, value_.delivery)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.name("promocode")
    // promocode is written with no null check, so a null value is passed to its adapter.
    promocodeAdapter.toJson(writer, value_.promocode)
    writer.name("tasks")
    tasksAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }

  /**
   * Capacity 41 is the length of the result: 21 for the prefix, 19 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BasketVerifyRequest").append(')') }
}
