/*
 * Converts OrderVerifyList to and from a JSON object using Moshi streaming calls. fromJson reads
 * keys in any order into nullable locals and builds the object only after endObject. A null or
 * missing required key therefore throws a JsonDataException that names both the property and its
 * JSON key. toJson writes the four keys in a fixed order. One adapter instance serves all three
 * verification fields because they share the ResultResponse<Verify> type.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ResultResponse

/**
 * JsonAdapter for [OrderVerifyList].
 */
class OrderVerifyListJsonAdapter(moshi: Moshi) : JsonAdapter<OrderVerifyList>() {
  /**
   * The key order here fixes the indices selectName returns: 0 is delivery, 1 takeaway, 2 dine-in
   * and 3 widgets. Reordering the keys without also changing the when branches would send values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delivery", "takeaway", "dine-in",
      "widgets")

  private val resultResponseAdapter: JsonAdapter<ResultResponse<Verify>> =
      moshi.adapter(Types.newParameterizedType(ResultResponse::class.java, Verify::class.java),
      emptySet(), "deliveryOrderVerify")

  private val widgetsAdapter: JsonAdapter<List<Widget>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Widget::class.java), emptySet(), "widgets")

  override fun fromJson(reader: JsonReader): OrderVerifyList {
    var deliveryOrderVerify: ResultResponse<Verify>? = null
    var takeawayOrderVerify: ResultResponse<Verify>? = null
    var dineInOrderVerify: ResultResponse<Verify>? = null
    var widgets: List<Widget>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, so its last occurrence wins. A null value for any of the
      // first three keys throws at once, while a null widgets value is accepted.
      when (reader.selectName(options)) {
        0 -> deliveryOrderVerify = resultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryOrderVerify", "delivery",
            reader)
        1 -> takeawayOrderVerify = resultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takeawayOrderVerify", "takeaway",
            reader)
        2 -> dineInOrderVerify = resultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dineInOrderVerify", "dine-in",
            reader)
        3 -> widgets = widgetsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On a -1 match, skipName only consumes the unmatched key, so the value must be skipped
          // too to keep the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here, after the whole object has been read. For example, an
    // object with only delivery and takeaway fails on dine-in. An absent widgets key just leaves
    // widgets null.
    return OrderVerifyList(
        deliveryOrderVerify = deliveryOrderVerify ?: throw Util.missingProperty("deliveryOrderVerify",
            "delivery", reader),
        takeawayOrderVerify = takeawayOrderVerify ?: throw Util.missingProperty("takeawayOrderVerify",
            "takeaway", reader),
        dineInOrderVerify = dineInOrderVerify ?: throw Util.missingProperty("dineInOrderVerify",
            "dine-in", reader),
        widgets = widgets
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderVerifyList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delivery")
    resultResponseAdapter.toJson(writer, value_.deliveryOrderVerify)
    writer.name("takeaway")
    resultResponseAdapter.toJson(writer, value_.takeawayOrderVerify)
    writer.name("dine-in")
    resultResponseAdapter.toJson(writer, value_.dineInOrderVerify)
    writer.name("widgets")
    widgetsAdapter.toJson(writer, value_.widgets)
    writer.endObject()
  }

  override fun toString(): String {
    // 37 is the exact length of the result: 21 characters of prefix, 15 for the class name and 1
    // closing parenthesis.
    return buildString(37) {
        append("GeneratedJsonAdapter(").append("OrderVerifyList").append(')')
    }
  }
}
