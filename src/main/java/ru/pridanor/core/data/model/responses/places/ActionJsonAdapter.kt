/*
 * Reads and writes an Action as a JSON object with the keys amount, end_date and name, through
 * Moshi. fromJson fills locals by option index and skips unknown keys. After the object closes, it
 * requires all three values and throws for any that is missing; a JSON null throws as soon as it
 * is read. toJson writes the three keys in the same order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Action>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "end_date", "name")

  private val amountAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "amount")

  /**
   * One string adapter serves both end_date and name, so both fields get the same handling.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endData")

  override fun fromJson(reader: JsonReader): Action {
    // amount starts as a boxed null, so a missing key can be told apart from a real 0.0.
    var amount: Float? = null
    var endData: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> endData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endData",
            "end_date", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Action(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        endData = endData ?: throw Util.missingProperty("endData", "end_date", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.endData)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 28 is the exact length of the result: 21 for the prefix, 6 for "Action" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Action").append(')')
    }
}
