/*
 * Banner content in which the emoji and icon are optional and default to null.
 */
package app.banner

import androidx.annotation.DrawableRes

data class BannerItemData(
    val emoji: String? = null,
    @DrawableRes val icon: Int? = null,
    val title: String,
    val desc: String
)
