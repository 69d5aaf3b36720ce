/*
 * Loads the city list when the first view attaches, turns the cities into sorted rows, and
 * publishes each state change to the view through a delegated property. Both the first load and
 * reload go through loadCities. It sets Loading, then sets Success with the rows, or Failure on
 * error. Subscriptions sit in one CompositeDisposable that is disposed in onDestroy. Selecting a
 * row builds a CityResult from the city's id, name and location and closes the view with it, while
 * close calls closeScreen with no argument. Analytics are tracked on appear, load, back and
 * choice.
 */
package com.talvovan.locationpicker.screen.cities

import analytics2.CitiesListAnalytics
import api.PlacesApi
import ui.locationpicker.CityListState as CityState
import ui.locationpicker.LocationPickerView
import ui.locationpicker.LocationSource as CitiesScreenSource
import city.City
import app.citypicker.CityItemData
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.locationpicker.LocationTags
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.pridanor.core.extensions.BreadcrumbException
import app.ui.insets.disposeIn
import app.ui.insets.toErrorInfo
import app.scheduler.SchedulerProvider
import java.util.Comparator

@InjectViewState
class CitiesPresenter(
    private val initialCityId: String,
    private val source: CitiesScreenSource,
    private val api: PlacesApi,
    private val schedulers: SchedulerProvider,
    private val analytics: CitiesListAnalytics,
    private val deps: LocationTags
) : MvpPresenter<LocationPickerView>() {

    private val disposables = CompositeDisposable()

    /**
     * The delegate renders only on assignment, so this initial value is not rendered by itself;
     * loadCities sets Loading on first attach.
     */
    private var state: CityState by CityStateProperty(
        CityState.Success(emptyList(), deps.tag)
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadCities()
        analytics.trackAppear(source)
    }

    private fun loadCities() {
        updateState(CityState.Loading)
        val cities = api.placesCities()
            .observeOn(schedulers.uiScheduler())
            .map { it.mapCities() }
        // Adds the subscribing call site to the stack trace of any error
        val breadcrumb = BreadcrumbException()
        cities
            .subscribeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<List<CityItemData>>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(
                {
                    analytics.trackLoaded()
                    updateState(CityState.Success(it, deps.tag))
                },
                {
                    Logger2.d(it)
                    it.toErrorInfo()
                    updateState(CityState.Failure)
                }
            )
            .disposeIn(disposables)
    }

    private fun List<City>.mapCities(): List<CityItemData> = mapNotNull {
        it.toCityItem()
    }.sortedWith(CityNameComparator())

    private fun City.toCityItem(): CityItemData? {
        val placesCount = this.placesCount
        // A city with a null placesCount yields null and is dropped by mapNotNull. checked is true
        // only for the row matching initialCityId.
        return if (placesCount != null) {
            CityItemData(
                id = this.id,
                name = this.name,
                placesCount = placesCount,
                checked = this.id == initialCityId,
                city = this
            )
        } else {
            null
        }
    }

    private fun updateState(newState: CityState) {
        state = newState
    }

    fun close() {
        analytics.trackBack()
        viewState.closeScreen()
    }

    fun onCitySelected(
        item: CityItemData
    ) {
        item.city.let {
            CityResult(
                id = it.id,
                name = it.name,
                latitude = it.location.latitude,
                longitude = it.location.longitude,
            )
        }.also {
            analytics.trackCityChosen(item.city.name, item.city.id)
            viewState.closeScreen(it)
        }
    }

    fun reload() {
        loadCities()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    // Descending by the number in front of the first space of placesCount
    private class CityNameComparator : Comparator<CityItemData> {
        override fun compare(o1: CityItemData, o2: CityItemData): Int {
            // The arguments are swapped to get descending order. For example, "12 places" sorts
            // before "5 places" because compareValues(5, 12) is negative. A count that does not
            // parse becomes null, which compareValues ranks lowest, so it sorts last.
            return compareValues(o2
                .placesCount
                .substringBefore(" ")
                .toIntOrNull(), o1
                .placesCount
                .substringBefore(" ")
                .toIntOrNull())
        }
    }

    private inner class CityStateProperty(
        initialValue: CityState
    ) : ObservableProperty<CityState>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: CityState,
            newValue: CityState
        ) {
            // This relies on CityState equality, so assigning a state equal to the current one
            // sends nothing to the view.
            if (oldValue != newValue) {
                viewState.renderState(newValue)
            }
        }
    }

}
