/*
 * Singleton event labelled "OrderCreated_PlaceDelivery", sent second by
 * OrderAnalytics.trackOrderCreated with purchase data.
 */
package app.analytics.order2

import app.basket.option.BasketOption
import app.common.Labeled

object OrderCreatedPlaceDeliveryEvent : Labeled.IconItem, BasketOption.BasketOptionSecondary {

    override val label: String
        get() = "OrderCreated_PlaceDelivery"
}
