package app.shop.list

/**
 * The closed-place row with the opening hours text.
 */
data class ShopAddress(val text: String)

typealias ClosedItemData = ShopAddress

typealias PlaceAddress = ShopAddress
