package ru.pridanor.core.data.model.responses.orders.my

import h10.OrderState
import lm.AdapterGenerator
import lm.ApiName
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * As in the step and rating adapters, nullability sets what parsing requires: nullable fields may
 * be null or absent, the rest must be present and non-null. Lists must be present, though an empty
 * array satisfies them.
 */
@AdapterGenerator(generateAdapter = true)
data class MyOrderInfoResponse(

  @ApiName(name = "id")
  val id: String,

  @ApiName(name = "display_state")
  val displayState: MyOrderInfoStateResponse,

  @ApiName(name = "progress_bar")
  val progressBar: List<MyOrderInfoProgressBarStepResponse>,

  @ApiName(name = "number")
  val number: String,

  @ApiName(name = "order_type")
  val orderType: OrderType,

  @ApiName(name = "state")
  val state: OrderState,

  @ApiName(name = "display_order_type")
  val displayOrderType: String,

  @ApiName(name = "display_date_of_visit")
  val displayDateOfVisit: String,

  @ApiName(name = "from_address")
  val fromAddress: MyOrderInfoAddressResponse,

  @ApiName(name = "to_address")
  val toAddress: MyOrderInfoAddressResponse?,

  @ApiName(name = "place")
  val place: MyOrderInfoPlaceResponse?,

  @ApiName(name = "guest_count")
  val guestCount: MyOrderInfoGuestCountResponse?,

  @ApiName(name = "services")
  val services: List<MyOrderInfoServiceItemResponse>,

  @ApiName(name = "action_button")
  val actionButton: MyOrderInfoActionButtonResponse?,

  @ApiName(name = "totals")
  val totals: List<MyOrderInfoTotalResponse>,

  @ApiName(name = "cancellable")
  val cancellable: Boolean,

  @ApiName(name = "can_be_reviewed")
  val canBeReviewed: Boolean,

  @ApiName(name = "display_rating")
  val displayRating: MyOrderInfoRatingResponse?,

  @ApiName(name = "can_send_tips")
  val canSendTips: Boolean,

  @ApiName(name = "courier")
  val courier: MyOrderInfoCourierResponse?,

  @ApiName(name = "children")
  val children: List<MyOrderInfoChildResponse>

)
