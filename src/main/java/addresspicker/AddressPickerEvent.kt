/*
 * Gives each address-picker analytics event a fixed name string, exposed as label through
 * Labeled.TitledItem; AddressPickerAnalytics passes these constants to track.
 */
package addresspicker

import app.common.Labeled

internal enum class AddressPickerEvent(private val eventName: String) : Labeled.TitledItem {
    APPEAR("AddressPicker_Appear"),
    BACK("AddressPicker_Back"),
    MY_LOCATION("AddressPicker_MyLocation"),
    CONFIRM_ADDRESS("AddressPicker_Confirm_Address"),
    FAILED_VERIFY("AddressPicker_Failed_Verify"),
    VERIFIED("AddressPicker_Verified"),
    FILL_ADDRESS("AddressPicker_Fill_Address"),
    FILL_FIND("AddressPicker_Fill_Find"),
    BORDER_LOADED("AddressPicker_Border_Loaded"),
    LONG_DELIVERY("AddressPicker_Long_Delivery"),
    OUT_DELIVERY("AddressPicker_Out_Delivery"),
    OK_DELIVERY("AddressPicker_Ok_Delivery"),
    FAILED("AddressPicker_Failed"),
    RETRY("AddressPicker_Retry")
    ;

    /**
     * Returns the constructor string unchanged, so renaming a constant keeps its label, while
     * editing the string changes it.
     */
    override val label: String
        get() = eventName
}
