/*
 * Callback interface that receives a selected CityResult through onCitySelected.
 */
package ui.locationpicker

import com.talvovan.locationpicker.screen.cities.CityResult

interface CityResultListener {

    fun onCitySelected(city: CityResult)
}
