/*
 * Holds one address search result: its id, its display texts and its underlying prediction.
 */
package address.search

import app.map2.AddressPrediction2

data class SearchItemData(
    val id: String,
    val title: String,
    val desc: String,
    val address: AddressPrediction2
)
