/*
 * Reads and writes MyOrderInfoServiceItemResponse as a JSON object whose service, display_count
 * and display_price keys are all required. fromJson gathers known keys into locals, skips unknown
 * ones, and builds the object only after endObject. toJson writes the three keys in a fixed order
 * and passes the nested service to its own Moshi adapter.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MyOrderInfoServiceItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyOrderInfoServiceItemResponse>() {
  /**
   * selectName returns 0, 1 or 2 in this order, so reordering these names means reordering the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("service", "display_count",
      "display_price")

  private val serviceAdapter: JsonAdapter<MyOrderInfoServiceResponse?> =
      moshi.adapter(MyOrderInfoServiceResponse::class.java, emptySet(), "service")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayCount")

  public override fun fromJson(reader: JsonReader): MyOrderInfoServiceItemResponse {
    var service: MyOrderInfoServiceResponse? = null
    var displayCount: String? = null
    var displayPrice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws instead of being stored, and a repeated key just overwrites the
        // earlier value.
        0 -> service = serviceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("service", "service", reader)
        1 -> displayCount = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayCount", "display_count", reader)
        2 -> displayPrice = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayPrice", "display_price", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }  
      }
    }
    reader.endObject()
    // A key that was never seen is still null here, so an object without display_price throws a
    // missing-property error naming displayPrice.
    return MyOrderInfoServiceItemResponse(
        service = service ?: throw Util.missingProperty("service", "service", reader),
        displayCount = displayCount ?: throw Util.missingProperty("displayCount", "display_count",
            reader),
        displayPrice = displayPrice ?: throw Util.missingProperty("displayPrice", "display_price",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MyOrderInfoServiceItemResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("service")
    serviceAdapter.toJson(writer, value_.service)
    writer.name("display_count")
    stringAdapter.toJson(writer, value_.displayCount)
    writer.name("display_price")
    stringAdapter.toJson(writer, value_.displayPrice)
    writer.endObject()
  }

  /**
   * 52 is the exact length of the result: 21 characters for the prefix, 30 for the name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MyOrderInfoServiceItemResponse").append(')') }
}
