/*
 * A single analytics event, usable as a titled item and as a secondary basket option; its label is
 * the raw event name.
 */
package app.payment4

import app.basket.option.BasketOption
import app.common.Labeled

enum class PaymentAppearEvent(
    private val eventName: String
) : Labeled.TitledItem, BasketOption.BasketOptionSecondary {

    PAYMENT_TYPE_APPEAR("CartOrderScreen_PaymentType_Appear");

    override val label get() = eventName

}
