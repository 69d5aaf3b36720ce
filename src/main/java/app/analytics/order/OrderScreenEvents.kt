/*
 * Holds the event list given to OrderScreenAnalytics's AllowListFilter, which holds only APPEAR.
 */
package app.analytics.order

object OrderScreenEvents {

  val events = listOf(
    OrderScreenEvent.APPEAR
  )
}
