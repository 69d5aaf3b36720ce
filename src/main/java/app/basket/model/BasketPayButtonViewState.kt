/*
 * Pay button view state, a OneShotState whose name defaults to empty and icon to null.
 */
package app.basket.model

import androidx.annotation.DrawableRes
import app.ui.bottomsheet.OneShotState

data class BasketPayButtonViewState(
    val name: String = "",
    @DrawableRes val icon: Int? = null,
) : OneShotState()
