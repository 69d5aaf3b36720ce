/*
 * Moxy view contract for the location-picker map; under the interface-level
 * AddToEndSingleStrategy, only showState and showGeoJson keep their latest call for replay on
 * reattach, while every other command is OneExecution and delivered once.
 */
package app.location.picker

import app.delivery6.MapScreenState
import app.map2.GeoPoint2
import com.talvovan.genericmap.model.UserLocation
import com.talvovan.locationpicker.screen.details.DetailsScreenState
import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection
import ui.locationpicker.LocationSource

@StateStrategyType(AddToEndSingleStrategy::class)
interface LocationPickerView : MvpView {

    fun showState(state: MapScreenState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDetails(details: DetailsScreenState?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAddress(address: String, location: UserLocation)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPlaceholder()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRoute(points: List<LatLng>)

    /**
     * Unlike showRoute, this keeps the last FeatureCollection, so a recreated view redraws the
     * same GeoJson without a new call.
     */
    fun showGeoJson(geoJson: FeatureCollection)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPoint(point: GeoPoint2)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setZoom(zoom: Float)

    /**
     * One-shot, so rotating the screen does not report the same city selection again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCitySelected(cityId: String, source: LocationSource)
}
