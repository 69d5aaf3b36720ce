/*
 * Lists the order-screen analytics events, each with a label made by prefixing its short name.
 */
package app.analytics.order

import app.common.Labeled

enum class OrderScreenEvent(eventName: String) : Labeled.TitledItem {
  APPEAR("Appear"),
  PLACE_TAP("Place_Tap"),
  BACK("Back"),
  CALL_COURIER("Call_Courier"),
  BUILD_ROUTE("Build_Route"),
  CALL_COLLECTOR("Call_Collector"),
  SUPPORT_CHAT("Support_Chat"),
  RATE_TAP("Rate_Tap"),
  TIPS_TAP("Tips_Tap"),
  REPEAT_TAP("Repeat_Tap"),
  DID_NOT_GET("Didnotget");

  /**
   * The constructor argument is turned into the full name here. For example,
   * DID_NOT_GET("Didnotget") gets the label "OrderScreen_Didnotget".
   */
  private val eventName = "OrderScreen_$eventName"

  override val label: String get() = eventName
}
