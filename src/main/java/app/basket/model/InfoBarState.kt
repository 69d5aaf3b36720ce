package app.basket.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Модель состояния для инфо бара.
 */
data class InfoBarState(

    val text: CharSequence,

    @DrawableRes val icon: Int? = null,

    @ColorRes val backgroundColor: Int
)
