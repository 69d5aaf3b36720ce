/*
 * Names the address list screen events, each exposing its fixed analytics string through the label
 * property it overrides.
 */
package app.address2

import app.common.Labeled

enum class AddressListEvent(
    private val eventName: String
) : Labeled.TitledItem {

    APPEAR("AddressList_Appear"),
    BACK("AddressList_Back"),
    SEARCH_SELECTED("AddressPicker_Search_Selected"),
    FAILED("AddressList_Failed"),
    LOADED("AddressList_Loaded"),
    STARTED_LOADING("AddressList_Started_Loading"),
    RETRY("AddressList_Retry");

    override val label: String = eventName

}
