/*
 * Promocode display state whose text fields default to empty and whose theme color attribute
 * defaults to 0.
 */
package app.delivery2

import androidx.annotation.AttrRes
import app.ui.bottomsheet.OneShotState

data class DeliveryPromocodeViewState(
    val emoji: String = "",
    val actionText: String = "",
    val promo: String = "",
    val description: String = "",
    @AttrRes
    val actionColorAttr: Int = 0
) : OneShotState()
