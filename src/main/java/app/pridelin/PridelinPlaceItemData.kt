package app.pridelin

/**
 * id alone sets PridelinPlaceItem.identifier; imageUrl may be null.
 */
data class PridelinPlaceItemData(val id: String, val imageUrl: String?, val name: String)
