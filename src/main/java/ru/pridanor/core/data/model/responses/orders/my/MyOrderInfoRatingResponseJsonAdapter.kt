/*
 * Converts between JSON objects with keys text and high_rated and MyOrderInfoRatingResponse. Both
 * keys are required: fromJson throws when either is null in the input or still missing at the
 * closing brace, while unknown keys are skipped. The JSON key high_rated maps to the Kotlin
 * property highRated, so the error calls pass both names. toJson rejects a null value and writes
 * the two keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoRatingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyOrderInfoRatingResponse>() {
  /**
   * Position in this list is the index selectName returns: 0 for text, 1 for high_rated, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "high_rated")

  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val highRatedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "highRated")

  override fun toString(): String = "GeneratedJsonAdapter(MyOrderInfoRatingResponse)"

  override fun fromJson(reader: JsonReader): MyOrderInfoRatingResponse {
    var text: String? = null
    var highRated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> highRated = highRatedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highRated",
            "high_rated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"text":"ok"} the loop succeeds, and missingProperty then throws here for
    // highRated.
    return MyOrderInfoRatingResponse(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        highRated = highRated ?: throw Util.missingProperty("highRated", "high_rated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyOrderInfoRatingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("high_rated")
    highRatedAdapter.toJson(writer, value_.highRated)
    writer.endObject()
  }
}
