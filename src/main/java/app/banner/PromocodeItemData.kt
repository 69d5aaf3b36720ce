/*
 * Values for a promo code row, with icon as an integer id.
 */
package app.banner

data class PromocodeItemData(
    val title: String,
    val desc: String,
    val icon: Int,
    val promocode: String
)
