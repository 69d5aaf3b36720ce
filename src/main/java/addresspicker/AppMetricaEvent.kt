/*
 * Single-constant enum that is both a Labeled.TitledItem and a BasketOptionPrimary, labelled with
 * the same text as AddressPickerEvent.OUT_DELIVERY.
 */
package addresspicker

import app.basket.option.BasketOption
import app.common.Labeled

internal enum class AppMetricaEvent(private val eventName: String) : Labeled.TitledItem,
    BasketOption.BasketOptionPrimary {
    APPMETRICA_OUT_DELIVERY("AddressPicker_Out_Delivery")
    ;

    override val label: String
        get() = eventName
}
