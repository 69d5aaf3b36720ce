/*
 * Reads and writes the JSON object for one progress bar step of an order, mapping the keys title,
 * description and state onto MyOrderInfoProgressBarStepResponse. Sub-adapters for each value come
 * from the Moshi instance once, at construction, and are reused on every call. fromJson collects
 * values into locals in whatever key order the JSON uses, and builds the object only after the
 * closing brace, so the required-key checks run once every key has been seen. For a non-null
 * value, toJson writes all three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.trip.TripStatus
import com.squareup.moshi.internal.Util

class MyOrderInfoProgressBarStepResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyOrderInfoProgressBarStepResponse>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns follow this key order, so the when branches in
   * fromJson must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "state")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val descriptionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val stateAdapter: JsonAdapter<TripStatus> = moshi.adapter(TripStatus::class.java,
      emptySet(), "state")

  override fun toString(): String = "GeneratedJsonAdapter(MyOrderInfoProgressBarStepResponse)"

  override fun fromJson(reader: JsonReader): MyOrderInfoProgressBarStepResponse {
    var title: String? = null
    var description: String? = null
    var state: TripStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, so {"title":"a","title":"b"} yields title b.
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // Unlike title and state, description gets no null or missing check and reaches the
        // constructor as null when absent.
        1 -> description = descriptionAdapter.fromJson(reader)
        2 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MyOrderInfoProgressBarStepResponse(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyOrderInfoProgressBarStepResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
