/*
 * Converts PaymentScheduleItem to and from a JSON object through three Moshi value adapters, one
 * for each field type. fromJson gathers fields into nullable locals in whatever order the keys
 * arrive and skips unknown keys. Only after endObject does it check that all three are present,
 * throwing a JsonDataException that names the missing property and key. toJson always writes all
 * three keys in a fixed order, and it does not parse or reformat the date string.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentScheduleItemJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentScheduleItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_number", "payment_date",
      "payment_amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "paymentNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentDate")

  /**
   * Building this adapter needs the given Moshi instance to supply an adapter for BigDecimal.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "paymentAmount")

  override fun fromJson(reader: JsonReader): PaymentScheduleItem {
    // Null marks a key not yet seen, so a missing payment_number is detected instead of being read
    // as 0.
    var paymentNumber: Int? = null
    var paymentDate: String? = null
    var paymentAmount: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key is rejected immediately, before the rest of the object is
        // read.
        0 -> paymentNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentNumber",
            "payment_number", reader)
        1 -> paymentDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentDate",
            "payment_date", reader)
        2 -> paymentAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentAmount",
            "payment_amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentScheduleItem(
        paymentNumber = paymentNumber ?: throw Util.missingProperty("paymentNumber",
            "payment_number", reader),
        paymentDate = paymentDate ?: throw Util.missingProperty("paymentDate", "payment_date",
            reader),
        paymentAmount = paymentAmount ?: throw Util.missingProperty("paymentAmount",
            "payment_amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentScheduleItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_number")
    intAdapter.toJson(writer, value_.paymentNumber)
    writer.name("payment_date")
    stringAdapter.toJson(writer, value_.paymentDate)
    writer.name("payment_amount")
    bigDecimalAdapter.toJson(writer, value_.paymentAmount)
    writer.endObject()
  }

  override fun toString(): String {
    // 41 is the exact result length: 21 prefix characters, 19 for the class name and 1 closing
    // parenthesis.
    return buildString(41) {
        append("GeneratedJsonAdapter(").append("PaymentScheduleItem").append(')')
    }
  }
}
