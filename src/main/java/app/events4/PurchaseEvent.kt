/*
 * Singleton with the fixed label "purchase", usable as an icon item and a secondary basket option.
 */
package app.events4

import app.basket.option.BasketOption
import app.common.Labeled

object PurchaseEvent : Labeled.IconItem, BasketOption.BasketOptionSecondary {
    override val label: String
        get() = "purchase"
}
