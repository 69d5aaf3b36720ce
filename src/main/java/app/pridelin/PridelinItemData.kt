package app.pridelin

/**
 * Being a data class, its fields decide PridelinItem equality.
 */
data class PridelinItemData(val title: String,
                              val desc: String,
                              val places: List<PridelinPlaceItemData>)
