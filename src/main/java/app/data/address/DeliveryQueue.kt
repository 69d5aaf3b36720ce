/*
 * Declares a queue of location items; replace clears it first, so only the given item was added
 * afterwards.
 */
package app.data.address

import app.delivery5.LocationItem
import io.reactivex.Maybe

interface DeliveryQueue {
    fun clear(): Unit
    fun add(item: LocationItem): Unit
    fun remove(item: LocationItem): Unit
    fun replace(item: LocationItem) {
        clear()
        add(item)
    }

    val pending: Maybe<LocationItem>
}
