/*
 * Converts TransferVerifyRequest to and from JSON, mapping the from_address, to_address and
 * place_id keys to camelCase properties and passing nested values to adapters taken from the Moshi
 * instance. fromJson walks the object, skips unknown keys, and keeps the last value when a key
 * repeats. Only tasks must be present and non-null; the other six fields stay null when absent.
 * toJson writes all seven keys in declaration order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransferVerifyRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferVerifyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from_address", "to_address",
      "tasks", "place_id", "promocode", "services", "comment")

  /**
   * One adapter serves both fromAddress and toAddress, and stringAdapter likewise serves placeId,
   * promocode and comment. The last argument names the field that appears in error messages.
   */
  private val transferAddressShortAdapter: JsonAdapter<TransferAddressShort?> =
      moshi.adapter(TransferAddressShort::class.java, emptySet(), "fromAddress")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tasks")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "placeId")

  private val listOfOrderItemRequestAdapter: JsonAdapter<List<OrderItemRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemRequest::class.java),
      emptySet(), "services")

  override fun fromJson(reader: JsonReader): TransferVerifyRequest {
    var fromAddress: TransferAddressShort? = null
    var toAddress: TransferAddressShort? = null
    var tasks: List<String>? = null
    var placeId: String? = null
    var promocode: String? = null
    var services: List<OrderItemRequest>? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> fromAddress = transferAddressShortAdapter.fromJson(reader)
        1 -> toAddress = transferAddressShortAdapter.fromJson(reader)
        // An explicit null for tasks fails here with unexpectedNull, because the property is a
        // non-null List<String>.
        2 -> tasks = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tasks", "tasks", reader)
        3 -> placeId = stringAdapter.fromJson(reader)
        4 -> promocode = stringAdapter.fromJson(reader)
        5 -> services = listOfOrderItemRequestAdapter.fromJson(reader)
        6 -> comment = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing tasks key leaves the local variable null, so it fails with missingProperty. There
    // is no default-argument path, so all seven values go straight to the constructor.
    return TransferVerifyRequest(
        fromAddress = fromAddress,
        toAddress = toAddress,
        tasks = tasks ?: throw Util.missingProperty("tasks", "tasks", reader),
        placeId = placeId,
        promocode = promocode,
        services = services,
        comment = comment
    )
  }

  /**
   * A null request throws instead of writing JSON null; callers that need to write null wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: TransferVerifyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from_address")
    transferAddressShortAdapter.toJson(writer, value.fromAddress)
    writer.name("to_address")
    transferAddressShortAdapter.toJson(writer, value.toAddress)
    writer.name("tasks")
    listOfStringAdapter.toJson(writer, value.tasks)
    writer.name("place_id")
    stringAdapter.toJson(writer, value.placeId)
    writer.name("promocode")
    stringAdapter.toJson(writer, value.promocode)
    writer.name("services")
    listOfOrderItemRequestAdapter.toJson(writer, value.services)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TransferVerifyRequest").append(')') }
}
