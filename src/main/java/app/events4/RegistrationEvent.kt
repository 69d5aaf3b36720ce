/*
 * Singleton with the fixed label "registration", usable as a value item and a secondary basket
 * option.
 */
package app.events4

import app.basket.option.BasketOption
import app.common.Labeled

object RegistrationEvent : Labeled.ValueItem, BasketOption.BasketOptionSecondary {
    override val label: String
        get() = "registration"
}
