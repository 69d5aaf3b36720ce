/*
 * Converts OrderVerifyServices to and from a JSON object with the keys place_id, services,
 * delivery, promocode and tasks. Each field has its own delegate adapter, built once from the
 * Moshi instance when this adapter is constructed. fromJson collects values into nullable locals
 * and builds the object only after the JSON object closes. It throws if place_id or services is
 * null or never appears. delivery, promocode and tasks may be missing or null. toJson writes all
 * five keys in a fixed order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderVerifyServicesJsonAdapter(moshi: Moshi) : JsonAdapter<OrderVerifyServices>() {
  /**
   * selectName returns the index of the matching name in this list, and fromJson's when branches
   * depend on that order, so reordering the names changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("place_id", "services",
      "delivery", "promocode", "tasks")

  private val placeIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeId")

  /**
   * Types.newParameterizedType keeps the OrderItemRequest element type, which a plain List class
   * would lose to erasure.
   */
  private val servicesAdapter: JsonAdapter<List<OrderItemRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemRequest::class.java),
      emptySet(), "services")

  private val deliveryAdapter: JsonAdapter<TransferAddressShort>
      = moshi.adapter(TransferAddressShort::class.java, emptySet(), "delivery")

  private val promocodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "promocode")

  private val tasksAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tasks")

  override fun fromJson(reader: JsonReader): OrderVerifyServices {
    var placeId: String? = null
    var services: List<OrderItemRequest>? = null
    var delivery: TransferAddressShort? = null
    var promocode: String? = null
    var tasks: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a null value fails here at once. Because this is a plain assignment,
        // a key repeated in the object keeps only its last value.
        0 -> placeId = placeIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeId",
            "place_id", reader)
        1 -> services = servicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services",
            "services", reader)
        // The optional fields accept null, so an explicit null and a missing key both leave the
        // local null.
        2 -> delivery = deliveryAdapter.fromJson(reader)
        3 -> promocode = promocodeAdapter.fromJson(reader)
        4 -> tasks = tasksAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These throws cover keys that never appeared, e.g. {"services":[]} fails with missingProperty
    // for placeId.
    return OrderVerifyServices(
        placeId = placeId ?: throw Util.missingProperty("placeId", "place_id", reader),
        services = services ?: throw Util.missingProperty("services", "services", reader),
        delivery = delivery,
        promocode = promocode,
        tasks = tasks
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderVerifyServices?) {
    // A bare null cannot be written as an object, so callers that need nulls must use the nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place_id")
    placeIdAdapter.toJson(writer, value.placeId)
    writer.name("services")
    servicesAdapter.toJson(writer, value.services)
    writer.name("delivery")
    deliveryAdapter.toJson(writer, value.delivery)
    writer.name("promocode")
    promocodeAdapter.toJson(writer, value.promocode)
    writer.name("tasks")
    tasksAdapter.toJson(writer, value.tasks)
    writer.endObject()
  }

  /**
   * The capacity is 41, which is 21 characters for the prefix, 19 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("OrderVerifyServices").append(')')
  }
}
