/*
 * States the place screen can show: Empty, or Success, which carries the place, its banner list,
 * and optional delivery chooser info, location and promocode. Both states extend OneShotState.
 */
package app.place

import android.location.Location
import app.banner.BannerItemData
import app.banner.PromocodeItemData
import app.checkout.ui.DeliveryChooserInfo
import app.ui.bottomsheet.OneShotState
import ru.pridanor.core.data.model.responses.places.Place

sealed class PlaceState : OneShotState() {
    object Empty : PlaceState()
    data class Success(
        val place: Place,
        val deliveryChooserInfo: DeliveryChooserInfo?,
        val placeLocation: Location?,
        val banners: List<BannerItemData>,
        val promocode: PromocodeItemData?
    ) : PlaceState()
}
