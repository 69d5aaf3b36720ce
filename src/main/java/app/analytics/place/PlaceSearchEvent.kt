/*
 * Lists the place-search analytics events. Each constant holds its full event name, with no prefix
 * added.
 */
package app.analytics.place

import app.common.Labeled

enum class PlaceSearchEvent(private val eventName: String) : Labeled.TitledItem {
  APPEAR("PlaceScreen_Search_Appear"),
  BACK("PlaceScreen_Search_Back"),
  ENTERED("PlaceScreen_Search_Entered"),
  NOTFOUND("PlaceScreen_Search_NotFound"),
  ITEM_CHOOSEN("PlaceScreen_Search_Item_Choosen"),
  CATEGORY_CHOOSEN("PlaceScreen_Search_Category_Choosen"),
  CATEGORY_LOADED("PlaceScreen_Search_Category_Loaded"),
  ;

  /**
   * The label returns the constructor string unchanged, for example "PlaceScreen_Search_NotFound".
   */
  override val label: String get() = eventName
}
