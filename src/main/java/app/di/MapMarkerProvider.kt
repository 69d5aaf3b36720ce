package app.di

import app.order.di.OrderDependencies
import app.tooltip.BitmapProvider
import app.tooltip.DrawableBitmapProvider
import app.tooltip.LayoutBitmapProvider
import com.talvovan.client.R

/**
 * Marker pictures of the order map: the place shows its name, the other points the map pin.
 */
class MapMarkerProvider : OrderDependencies {

    private val pin = DrawableBitmapProvider(R.drawable.ic_place_map)

    private val placeName = LayoutBitmapProvider(R.layout.view_map_tooltip)

    override fun getOrderRepository(): BitmapProvider = pin

    override fun getMapRepository(): BitmapProvider = placeName

    override fun getAnalytics(): BitmapProvider = pin

    override fun getPresenterDeps(): BitmapProvider = pin

    override fun getLogger(): BitmapProvider = pin
}
