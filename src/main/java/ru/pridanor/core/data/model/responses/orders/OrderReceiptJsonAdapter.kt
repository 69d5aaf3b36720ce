/*
 * Reads and writes OrderReceipt as a JSON object whose receipt sits under the key data. Both
 * fields are required: fromJson fails on a null value inside the loop and on an absent key after
 * the object ends. toJson writes both keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<OrderReceipt>() {
  /**
   * Position 0 is the JSON name data, not the property name receipt, so the error calls below pass
   * both names.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("data", "success")

  private val receiptAdapter: JsonAdapter<Receipt> = moshi.adapter(Receipt::class.java,
      emptySet(), "receipt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): OrderReceipt {
    reader.beginObject()
    var receipt: Receipt? = null
    var success: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> receipt = receiptAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("receipt", "data", reader)

        1 -> success = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("success", "success", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response such as {"success": false} with no data key fails here with a missing-property
    // error and yields no OrderReceipt.
    return OrderReceipt(
        receipt = receipt ?: throw Util.missingProperty("receipt", "data", reader
    ),
        success = success ?: throw Util.missingProperty("success", "success", reader
    )
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderReceipt?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    receiptAdapter.toJson(writer, value.receipt)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OrderReceipt").append(')')
    }
}
