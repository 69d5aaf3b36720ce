/*
 * Single-method callback that receives a SearchAddress once one is selected.
 */
package app.address.ui

import app.map2.SearchAddress

/**
 * Слушатель выбора адреса
 */
interface AddressSelectionListener {
    fun onAddressSelected(address: SearchAddress)
}
