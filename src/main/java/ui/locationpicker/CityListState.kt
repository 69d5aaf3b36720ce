/*
 * City list screen states: loading, failure, or loaded cities with a version.
 */
package ui.locationpicker

import app.citypicker.CityItemData

sealed class CityListState {

    data class Success(val cities: List<CityItemData>, val version: String) : CityListState()

    object Loading : CityListState()

    object Failure : CityListState()
}
