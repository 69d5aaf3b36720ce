/*
 * Immutable state for the place list screen: filter count and visibility, indicator state, mapped
 * place sections and banners. The defaults describe an idle, empty list.
 */
package app.places

import banner.Banner
import app.ui.bottomsheet.OneShotState
import app.places.list.OrderItemSections
import app.places.list.size

data class PlaceListState(
    val filterCount: Int = 0,
    val isShowFilter: Boolean = false,
    val placeListIndicatorState: IndicatorState = IndicatorState.IDLE,
    val places: OrderItemSections = OrderItemSections.EMPTY,
    val banners: List<Banner> = emptyList()
) : OneShotState() {

    /**
     * Delegates to the size extension on OrderItemSections.
     */
    fun getPlacesCount(): Int {
        return places.size()
    }
}
