/*
 * Describes one payment gateway as received in JSON: id and samsungPayServiceId must be present,
 * while the last two fields may be null or absent.
 */
package ru.pridanor.core.data.model.responses.payments

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentGateway(

  @Json(name = "id")
  val id: String,

  @Json(name = "samsung_pay_service_id")
  val samsungPayServiceId: String,

  @Json(name = "is_support_payment_with_cryptogram")
  val isSupportCustomPayForm: Boolean?,

  @Json(name = "payment_gateway_merchant_id")
  val merchantId: String?
)
