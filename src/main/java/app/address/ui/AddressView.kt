/*
 * Declares the commands an address-search presenter sends to its screen: the result list, an error
 * flag, the address text, and closing with an optional chosen address.
 */
package app.address.ui

import address.search.SearchItemData
import app.map2.SearchAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface AddressView: MvpView {
    fun showAddresses(addresses: List<SearchItemData>)

    fun closeScreen(address: SearchAddress? = null)

    /**
     * Delivered once and not replayed when the view reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showAddressText(address: String)

    fun showError(isError: Boolean)
}
