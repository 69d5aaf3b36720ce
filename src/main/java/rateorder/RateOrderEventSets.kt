/*
 * Lists the four events passed to the rating tracker's allow-list filter.
 */
package rateorder

internal object RateOrderEventSets {

    val trackedEvents = listOf(
        RateOrderEvent.APPEAR,
        RateOrderEvent.RATED,
        RateOrderEvent.LIKE,
        RateOrderEvent.DISLIKE
    )
}
