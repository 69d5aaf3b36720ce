/*
 * Holds the named injection qualifiers for the location picker screens. Each is built by
 * NamedInjectDelegate from the class it is typed with: one for LocationTags, one for each of the
 * four screen presenters, and one analytics qualifier per screen. Accessor functions and
 * properties below only read these same properties.
 */
package app.locationpicker

import addresspicker.AddressPickerAnalytics
import app.address2.AddressPickerAnalytics as AddressSearchAnalytics
import analytics2.CitiesListAnalytics
import app.dralelix.DraleLixAnalytics
import com.talvovan.locationpicker.screen.cities.CitiesPresenter
import com.talvovan.locationpicker.screen.details.DetailsPresenter
import com.talvovan.locationpicker.screen.picker.PickerPresenter
import com.talvovan.locationpicker.screen.search.SearchPresenter
import app.di5.NamedInjectDelegate

internal object LocationPickerModule {
    val LOCATION_PICKER_DEPENDENCIES by NamedInjectDelegate(LocationTags::class)
    val PICKER_PRESENTER by NamedInjectDelegate(PickerPresenter::class)
    val SEARCH_PRESENTER by NamedInjectDelegate(SearchPresenter::class)
    val DETAILS_PRESENTER by NamedInjectDelegate(DetailsPresenter::class)
    val CITIES_PRESENTER by NamedInjectDelegate(CitiesPresenter::class)
    /**
     * The analytics qualifiers are typed separately from the presenters. For example,
     * DETAILS_ANALYTICS_SENDER uses DraleLixAnalytics.
     */
    val CITIES_ANALYTICS_SENDER by NamedInjectDelegate(CitiesListAnalytics::class)
    val PICKER_ANALYTICS_SENDER by NamedInjectDelegate(AddressPickerAnalytics::class)
    /**
     * The import alias separates this AddressPickerAnalytics from the one in addresspicker. That
     * way the search and picker analytics qualifiers are typed with two different classes.
     */
    val SEARCH_ANALYTICS_SENDER by NamedInjectDelegate(AddressSearchAnalytics::class)
    val DETAILS_ANALYTICS_SENDER by NamedInjectDelegate(DraleLixAnalytics::class)

    /**
     * Each getter simply returns the qualifier property it names.
     */
    fun getDependencies() = LOCATION_PICKER_DEPENDENCIES
    fun getPickerPresenter() = PICKER_PRESENTER
    fun getSearchPresenter() = SEARCH_PRESENTER
    fun getDetailsPresenter() = DETAILS_PRESENTER
    fun getCitiesPresenter() = CITIES_PRESENTER
    fun getCitiesAnalytics() = CITIES_ANALYTICS_SENDER
    fun getPickerAnalytics() = PICKER_ANALYTICS_SENDER
    fun getSearchAnalytics() = SEARCH_ANALYTICS_SENDER
    fun getDetailsAnalytics() = DETAILS_ANALYTICS_SENDER
    fun getScope() = PICKER_PRESENTER
    fun scope() = SEARCH_PRESENTER
    /**
     * JvmName is needed on both properties. Otherwise their getters would compile to
     * getDetailsPresenter() and getCitiesPresenter(), which would clash with the functions above.
     */
    @get:JvmName("detailsPresenterKey") val detailsPresenter get() = DETAILS_PRESENTER
    @get:JvmName("citiesPresenterKey") val citiesPresenter get() = CITIES_PRESENTER
}
