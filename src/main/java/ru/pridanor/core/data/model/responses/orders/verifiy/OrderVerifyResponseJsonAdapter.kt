/*
 * Reads and writes OrderVerifyResponse as a JSON object whose only recognized key is data. It
 * hands the nested value to the OrderVerifyList adapter taken from the same Moshi instance. Other
 * keys are skipped. A null data value fails while reading, and a missing one fails once the object
 * is closed.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderVerifyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrderVerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val orderVerifyListAdapter: JsonAdapter<OrderVerifyList> =
      moshi.adapter(OrderVerifyList::class.java, emptySet(), "orderVerifyList")

  override fun fromJson(reader: JsonReader): OrderVerifyResponse {
    var orderVerifyList: OrderVerifyList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If data appears more than once, each occurrence is parsed in turn and the last one is
        // kept.
        0 -> orderVerifyList = orderVerifyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderVerifyList", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so an object such as {"other":1} is fully consumed
    // before the missing-data error is thrown.
    return OrderVerifyResponse(
        orderVerifyList = orderVerifyList ?: throw Util.missingProperty("orderVerifyList", "data",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderVerifyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    orderVerifyListAdapter.toJson(writer, value_.orderVerifyList)
    writer.endObject()
  }

  override fun toString(): String {
    // 41 is the exact result length: 21 prefix characters, 19 for the class name and 1 closing
    // parenthesis.
    return buildString(41) {
        append("GeneratedJsonAdapter(").append("OrderVerifyResponse").append(')')
    }
  }
}
