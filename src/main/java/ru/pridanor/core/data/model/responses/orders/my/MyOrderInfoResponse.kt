/*
 * Top-level model for one order's details, parsed by a Moshi-generated adapter from the keys named
 * in each @Json annotation. Non-nullable properties, including the four lists and three Boolean
 * flags, must be present and non-null in the JSON or parsing fails. The six nullable ones
 * (to_address, place, guest_count, action_button, display_rating and courier) may be null or
 * absent. from_address is required even though to_address is optional.
 */
package ru.pridanor.core.data.model.responses.orders.my

import app.order.state.OrderState
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.orders.OrderType

@JsonClass(generateAdapter = true)
data class MyOrderInfoResponse(

  @Json(name = "id")
  val id: String,

  @Json(name = "display_state")
  val displayState: MyOrderInfoStateResponse,

  @Json(name = "progress_bar")
  val progressBar: List<MyOrderInfoProgressBarStepResponse>,

  @Json(name = "number")
  val number: String,

  @Json(name = "order_type")
  val orderType: OrderType,

  @Json(name = "state")
  val state: OrderState,

  @Json(name = "display_order_type")
  val displayOrderType: String,

  @Json(name = "display_date_of_visit")
  val displayDateOfVisit: String,

  @Json(name = "from_address")
  val fromAddress: MyOrderInfoAddressResponse,

  @Json(name = "to_address")
  val toAddress: MyOrderInfoAddressResponse?,

  @Json(name = "place")
  val place: MyOrderInfoPlaceResponse?,

  @Json(name = "guest_count")
  val guestCount: MyOrderInfoGuestCountResponse?,

  @Json(name = "services")
  val services: List<MyOrderInfoServiceItemResponse>,

  @Json(name = "action_button")
  val actionButton: MyOrderInfoActionButtonResponse?,

  @Json(name = "totals")
  val totals: List<MyOrderInfoTotalResponse>,

  @Json(name = "cancellable")
  val cancellable: Boolean,

  @Json(name = "can_be_reviewed")
  val canBeReviewed: Boolean,

  @Json(name = "display_rating")
  val displayRating: MyOrderInfoRatingResponse?,

  @Json(name = "can_send_tips")
  val canSendTips: Boolean,

  @Json(name = "courier")
  val courier: MyOrderInfoCourierResponse?,

  @Json(name = "children")
  val children: List<MyOrderInfoChildResponse>

)
