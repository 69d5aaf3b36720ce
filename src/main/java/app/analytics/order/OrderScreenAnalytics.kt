/*
 * Tracks order-screen events through an AnalyticsTracker whose filter is built from
 * OrderScreenEvents.events. setOrderInfo stores the order and its price. Every track method then
 * rebuilds the shared parameters from those stored values at call time. So events sent before
 * setOrderInfo carry no order fields, and later events reflect the last values set.
 */
package app.analytics.order

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import app.order.model.MyOrderInfo
import java.math.BigDecimal

/**
 * Analytics for the order screen.
 */

class OrderScreenAnalytics : AnalyticsTracker(
  AllowListFilter(OrderScreenEvents.events)
) {

  /**
   * Both fields stay null until setOrderInfo is called. They are overwritten together on every
   * call.
   */
  private var orderInfo: MyOrderInfo? = null
  private var orderPrice: BigDecimal? = null

  /**
   * orderPrice may be null even when orderInfo is present. It is stored as given.
   */
  fun setOrderInfo(orderInfo: MyOrderInfo, orderPrice: BigDecimal?) {
    this.orderInfo = orderInfo
    this.orderPrice = orderPrice
  }

  private fun buildParams(): AnalyticsData {
    return AnalyticsData().apply {
      // With no order set, the returned AnalyticsData has no pairs. The price is added only inside
      // this block, so a price is never sent without an order.
      orderInfo?.let {
        // The order type and state are sent as their analyticsName() values, not enum names. The
        // price goes in as a number pair even when it is null.
        addPairs(
          toStringPair(ORDER_ID, it.id),
          toStringPair(ORDER_TYPE, it.orderType.analyticsName()),
          toStringPair(ORDER_STATE, it.state.analyticsName()),
          toNumberPair(ORDER_PRICE, orderPrice),
        )
      }
    }
  }

  fun trackAppear() {
    track(OrderScreenEvent.APPEAR, buildParams())
  }

  fun trackPlaceTap() {
    track(OrderScreenEvent.PLACE_TAP, buildParams())
  }

  fun trackBack() {
    track(OrderScreenEvent.BACK, buildParams())
  }

  /**
   * The courier fields are chained onto the freshly built order parameters. courierID may be null,
   * while courierName is required.
   */
  fun trackCallCourier(courierID: String?, courierName: String) {
    track(
      OrderScreenEvent.CALL_COURIER,
      buildParams()
        .putString(COURIER_ID, courierID)
        .putString(COURIER_NAME, courierName)
    )
  }

  fun trackBuildRoute() {
    track(OrderScreenEvent.BUILD_ROUTE, buildParams())
  }

  fun trackSupportChat() {
    track(OrderScreenEvent.SUPPORT_CHAT, buildParams())
  }

  fun trackRateTap() {
    track(OrderScreenEvent.RATE_TAP, buildParams())
  }

  fun trackTipsTap() {
    track(OrderScreenEvent.TIPS_TAP, buildParams())
  }
  
  fun trackRepeatTap() {
    track(OrderScreenEvent.REPEAT_TAP, buildParams())
  }
  
  fun trackDidNotGet() {
    track(OrderScreenEvent.DID_NOT_GET, buildParams())
  }

  /**
   * These keys are the parameter names sent with every order-screen event.
   */
  companion object {
    private const val ORDER_ID = "orderID"
    private const val ORDER_TYPE = "orderType"
    private const val ORDER_STATE = "orderState"
    private const val ORDER_PRICE = "orderPrice"
    private const val COURIER_ID = "courierID"
    private const val COURIER_NAME = "courierName"
  }
}
