/*
 * Reads and writes a PaymentGateway as a JSON object with four keys, through Moshi. fromJson walks
 * the object once and stores each known value in a local by its index in options, skipping unknown
 * keys. After the object closes, it requires id and samsung_pay_service_id and passes the two
 * optional values through unchanged, so they are null when absent. toJson writes all four names in
 * the order of options.
 */
package ru.pridanor.core.data.model.responses.payments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentGatewayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentGateway>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "samsung_pay_service_id",
      "is_support_payment_with_cryptogram", "payment_gateway_merchant_id")

  /**
   * One adapter serves both required string fields. The null checks in fromJson, not the adapter,
   * are what make those fields required.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed Boolean, so this adapter can also carry null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSupportCustomPayForm")

  private val merchantIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "merchantId")

  override fun fromJson(reader: JsonReader): PaymentGateway {
    var id: String? = null
    var samsungPayServiceId: String? = null
    var isSupportCustomPayForm: Boolean? = null
    var merchantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> samsungPayServiceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("samsungPayServiceId", "samsung_pay_service_id", reader)
        // There is no null check here, so a JSON null and a missing key both leave the field null.
        2 -> isSupportCustomPayForm = booleanAdapter.fromJson(reader)
        3 -> merchantId = merchantIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentGateway(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        samsungPayServiceId = samsungPayServiceId ?: throw Util.missingProperty(
            "samsungPayServiceId", "samsung_pay_service_id", reader),
        isSupportCustomPayForm = isSupportCustomPayForm,
        merchantId = merchantId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentGateway?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("samsung_pay_service_id")
    stringAdapter.toJson(writer, value_.samsungPayServiceId)
    writer.name("is_support_payment_with_cryptogram")
    // A null value is handed to the writer as null; whether the key then appears in the output
    // depends on the writer's serializeNulls setting.
    booleanAdapter.toJson(writer, value_.isSupportCustomPayForm)
    writer.name("payment_gateway_merchant_id")
    merchantIdAdapter.toJson(writer, value_.merchantId)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PaymentGateway").append(')')
    }
}
