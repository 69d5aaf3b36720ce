/*
 * Reads and writes SendTipRequest as a JSON object with four snake_case keys. fromJson puts each
 * known key into a local nullable slot and skips unknown keys, then builds the object. Because of
 * this, key order in the input does not matter, and a repeated key keeps its last value. Only
 * payment_type is enforced: an explicit null or an absent key throws, while the other three fields
 * stay null when missing.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/**
 * JSON (de)serializer for [SendTipRequest] to/from JSON
 */
class SendTipRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendTipRequest>() {
  /**
   * Positions in this list are the indices matched by the when branches in fromJson, so reordering
   * it would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "binding_id",
      "payment_type", "payment_gateway")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * Shared by bindingId and paymentGateway, since both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bindingId")

  private val paymentTypeAdapter: JsonAdapter<PaymentType> = moshi.adapter(PaymentType::class.java,
      emptySet(), "paymentType")

  override fun fromJson(reader: JsonReader): SendTipRequest {
    var amount: BigDecimal? = null
    var bindingId: String? = null
    var paymentType: PaymentType? = null
    var paymentGateway: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = bigDecimalAdapter.fromJson(reader)
        1 -> bindingId = stringAdapter.fromJson(reader)
        2 -> paymentType = paymentTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentType", "payment_type", reader)
        3 -> paymentGateway = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendTipRequest(
        amount = amount,
        bindingId = bindingId,
        paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type",
            reader),
        paymentGateway = paymentGateway
    )
  }

  /**
   * Emits the keys in the fixed order amount, binding_id, payment_type, payment_gateway, handing
   * null fields straight to the value adapters.
   */
  override fun toJson(writer: JsonWriter, value_: SendTipRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("binding_id")
    stringAdapter.toJson(writer, value_.bindingId)
    writer.name("payment_type")
    paymentTypeAdapter.toJson(writer, value_.paymentType)
    writer.name("payment_gateway")
    stringAdapter.toJson(writer, value_.paymentGateway)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SendTipRequest").append(')') }
}
