/*
 * Moxy view contract for the location picker: it renders city list states and closes, optionally
 * passing back a city.
 */
package ui.locationpicker

import com.talvovan.locationpicker.screen.cities.CityResult

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LocationPickerView : MvpView {

    fun renderState(state: CityListState)

    fun closeScreen(city: CityResult? = null)
}
