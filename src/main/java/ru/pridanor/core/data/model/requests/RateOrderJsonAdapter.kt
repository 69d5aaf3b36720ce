/*
 * Converts RateOrder to and from a JSON object with the keys order_id, comment, rating and
 * criteria. order_id and comment share one String delegate, and rating uses an int delegate.
 * fromJson throws unexpectedNull as soon as a required key holds null, and missingProperty after
 * the object closes if a required key never appeared. criteria may be absent or null, and toJson
 * writes all four keys in that order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RateOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RateOrder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order_id", "comment", "rating",
      "criteria")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  /**
   * javaPrimitiveType gives the int adapter. The local below stays Int? so that a missing rating
   * can be told apart from 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rating")

  private val criteriaAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "criteria")

  override fun fromJson(reader: JsonReader): RateOrder {
    var orderId: String? = null
    var comment: String? = null
    var rating: Int? = null
    var criteria: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "order_id", reader)
        1 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
            "comment", reader)
        // For {"order_id":"a","comment":"","rating":null} this throws for rating. An empty comment
        // passes, because only null is rejected.
        2 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        3 -> criteria = criteriaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, including any name outside the options list, are skipped with their
          // values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"order_id":"a","comment":"x"} the loop ends with rating still null, so missingProperty
    // is thrown for rating.
    return RateOrder(
        orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
        comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        criteria = criteria
    )
  }

  override fun toJson(writer: JsonWriter, value: RateOrder?) {
    // Throws on a null value instead of writing one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("rating")
    intAdapter.toJson(writer, value.rating)
    writer.name("criteria")
    criteriaAdapter.toJson(writer, value.criteria)
    writer.endObject()
  }

  /**
   * 21 + 9 + 1 gives a capacity of 31.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("RateOrder").append(')')
  }
}
