package app.locationpicker

import addresspicker.AddressPickerAnalytics
import app.address2.AddressSearchAnalytics
import analytics2.CitiesListAnalytics
import app.auth.ApiRepository
import app.auth.AuthStorage
import app.di5.AppDependencies
import app.geocoding.AddressRepository
import app.dralelix.DraleLixAnalytics
import app.navigation4.Router
import app.payment.AddressFormatter
import app.scheduler.SchedulerProvider
import com.talvovan.genericmap.model.UserLocation
import com.talvovan.locationpicker.screen.cities.CitiesPresenter
import com.talvovan.locationpicker.screen.details.DetailsFragment
import com.talvovan.locationpicker.screen.details.DetailsPresenter
import com.talvovan.locationpicker.screen.details.DetailsScreenState
import com.talvovan.locationpicker.screen.picker.PickerFragment
import com.talvovan.locationpicker.screen.picker.PickerPresenter
import com.talvovan.locationpicker.screen.search.SearchFragment
import com.talvovan.locationpicker.screen.search.SearchPresenter
import di.AppInjections
import gu.n_2
import ui.locationpicker.LocationSource
import map.DelegatingMapController
import mapservices.MapServiceLocator
import resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * Registration callback handed to b_2.d in PickerModule.kt. Each block in invoke registers one
 * type, so adding a screen means adding a block here and a factory class below.
 */
class PickerModuleDefinition : (yy.a_2) -> Unit {

    override fun invoke(diModule: yy.a_2) {
        // Every definition is registered as a factory in the root scope
        val pickerFragmentDefinition = vy.a_2(bz.d_2.e.a(), PickerFragment::class, null, PickerFragmentFactory.instance, vy.d_2.Factory, emptyList())
        val pickerFragmentFactory = wy.a_2(pickerFragmentDefinition)
        diModule.f(pickerFragmentFactory)
        n_2(diModule, pickerFragmentFactory)

        val searchFragmentDefinition = vy.a_2(bz.d_2.e.a(), SearchFragment::class, null, SearchFragmentFactory.instance, vy.d_2.Factory, emptyList())
        val searchFragmentFactory = wy.a_2(searchFragmentDefinition)
        diModule.f(searchFragmentFactory)
        n_2(diModule, searchFragmentFactory)

        val detailsFragmentDefinition = vy.a_2(bz.d_2.e.a(), DetailsFragment::class, null, DetailsFragmentFactory.instance, vy.d_2.Factory, emptyList())
        val detailsFragmentFactory = wy.a_2(detailsFragmentDefinition)
        diModule.f(detailsFragmentFactory)
        n_2(diModule, detailsFragmentFactory)

        // Unlike the fragments, which pass null, presenters and analytics pass a
        // LocationPickerModule handle as the third argument. The factories resolve through these
        // same getters, so a getter changed here must also change wherever it is resolved.
        val pickerPresenterDefinition = vy.a_2(bz.d_2.e.a(), PickerPresenter::class, LocationPickerModule.getPickerPresenter(), PickerPresenterFactory.instance, vy.d_2.Factory, emptyList())
        val pickerPresenterFactory = wy.a_2(pickerPresenterDefinition)
        diModule.f(pickerPresenterFactory)
        n_2(diModule, pickerPresenterFactory)

        val searchPresenterDefinition = vy.a_2(bz.d_2.e.a(), SearchPresenter::class, LocationPickerModule.getSearchPresenter(), SearchPresenterFactory.instance, vy.d_2.Factory, emptyList())
        val searchPresenterFactory = wy.a_2(searchPresenterDefinition)
        diModule.f(searchPresenterFactory)
        n_2(diModule, searchPresenterFactory)

        val searchAnalyticsDefinition = vy.a_2(bz.d_2.e.a(), AddressSearchAnalytics::class, LocationPickerModule.getSearchAnalytics(), SearchInteractorFactory.instance, vy.d_2.Factory, emptyList())
        val searchAnalyticsFactory = wy.a_2(searchAnalyticsDefinition)
        diModule.f(searchAnalyticsFactory)
        n_2(diModule, searchAnalyticsFactory)

        val detailsPresenterDefinition = vy.a_2(bz.d_2.e.a(), DetailsPresenter::class, LocationPickerModule.getDetailsPresenter(), DetailsPresenterFactory.instance, vy.d_2.Factory, emptyList())
        val detailsPresenterFactory = wy.a_2(detailsPresenterDefinition)
        diModule.f(detailsPresenterFactory)
        n_2(diModule, detailsPresenterFactory)

        val detailsAnalyticsDefinition = vy.a_2(bz.d_2.e.a(), DraleLixAnalytics::class, LocationPickerModule.getDetailsAnalytics(), DetailsInteractorFactory.instance, vy.d_2.Factory, emptyList())
        val detailsAnalyticsFactory = wy.a_2(detailsAnalyticsDefinition)
        diModule.f(detailsAnalyticsFactory)
        n_2(diModule, detailsAnalyticsFactory)

        val citiesPresenterDefinition = vy.a_2(bz.d_2.e.a(), CitiesPresenter::class, LocationPickerModule.getCitiesPresenter(), CitiesPresenterFactory.instance, vy.d_2.Factory, emptyList())
        val citiesPresenterFactory = wy.a_2(citiesPresenterDefinition)
        diModule.f(citiesPresenterFactory)
        n_2(diModule, citiesPresenterFactory)

        val citiesAnalyticsDefinition = vy.a_2(bz.d_2.e.a(), CitiesListAnalytics::class, LocationPickerModule.getCitiesAnalytics(), LocationCacheFactory.instance, vy.d_2.Factory, emptyList())
        val citiesAnalyticsFactory = wy.a_2(citiesAnalyticsDefinition)
        diModule.f(citiesAnalyticsFactory)
        n_2(diModule, citiesAnalyticsFactory)

        // PickerPresenterFactory resolves getPickerAnalytics(), so PickerPresenter cannot be built
        // without this registration.
        val pickerAnalyticsDefinition = vy.a_2(bz.d_2.e.a(), AddressPickerAnalytics::class, LocationPickerModule.getPickerAnalytics(), PlacesDataSourceFactory.instance, vy.d_2.Factory, emptyList())
        val pickerAnalyticsFactory = wy.a_2(pickerAnalyticsDefinition)
        diModule.f(pickerAnalyticsFactory)
        n_2(diModule, pickerAnalyticsFactory)
    }

    class PickerFragmentFactory : (cz.a_2, zy.a_2) -> PickerFragment {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): PickerFragment {
            // The cast throws ClassCastException if the resolved map delegate is not a
            // DelegatingMapController.
            return PickerFragment((MapServiceLocator.getMapFacadeDelegate().resolve()) as DelegatingMapController)
        }

        companion object {
            @JvmField
            val instance = PickerFragmentFactory()
        }
    }

    class SearchFragmentFactory : (cz.a_2, zy.a_2) -> SearchFragment {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): SearchFragment {
            return SearchFragment()
        }

        companion object {
            @JvmField
            val instance = SearchFragmentFactory()
        }
    }

    class DetailsFragmentFactory : (cz.a_2, zy.a_2) -> DetailsFragment {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): DetailsFragment {
            return DetailsFragment()
        }

        companion object {
            @JvmField
            val instance = DetailsFragmentFactory()
        }
    }

    class PickerPresenterFactory : (cz.a_2, zy.a_2) -> PickerPresenter {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): PickerPresenter {
            // Parameters are read by position: 0 String, 1 Boolean, 2 Delivery, 3 Boolean. Callers
            // must pass them in this order. Swapping the two Booleans still passes the typed
            // lookups and goes unnoticed. OrderDependencies is resolved twice, once for its
            // repository and once as a whole.
            return PickerPresenter(
                    parametersHolder.a(0, String::class),
                    parametersHolder.a(1, Boolean::class),
                    parametersHolder.a(2, Delivery::class),
                    parametersHolder.a(3, Boolean::class),
                    (AppDependencies.getApiRepository().resolve()) as ApiRepository,
                    (MapServiceLocator.getGeocodingRepository().resolve()) as AddressRepository,
                    (AppDependencies.Auth.getAuthStorage().resolve()) as AuthStorage,
                    (LocationPickerModule.getDependencies().resolve() as OrderDependencies).getRepository(),
                    LocationPickerModule.getDependencies().resolve() as OrderDependencies,
                    (AppDependencies.getSchedulersProvider().resolve()) as SchedulerProvider,
                    (LocationPickerModule.getPickerAnalytics().resolve()) as AddressPickerAnalytics,
                    AppInjections.getRouterProvider().resolve() as Router,
                    (AppDependencies.getAppResources().resolve()) as AppResources,
                    (AppDependencies.getDeliveryFormatter().resolve()) as AddressFormatter
            )
        }

        companion object {
            @JvmField
            val instance = PickerPresenterFactory()
        }
    }

    class SearchPresenterFactory : (cz.a_2, zy.a_2) -> SearchPresenter {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): SearchPresenter {
            // Position 0 is a String and position 1 a UserLocation. Every `as` cast throws
            // ClassCastException if the resolved object has another type.
            return SearchPresenter(
                    parametersHolder.a(0, String::class),
                    parametersHolder.a(1, UserLocation::class),
                    (MapServiceLocator.getGeocodingRepository().resolve()) as AddressRepository,
                    (AppDependencies.getSchedulersProvider().resolve()) as SchedulerProvider,
                    (LocationPickerModule.getSearchAnalytics().resolve()) as AddressSearchAnalytics,
                    (AppDependencies.getAppResources().resolve()) as AppResources
            )
        }

        companion object {
            @JvmField
            val instance = SearchPresenterFactory()
        }
    }

    /**
     * Despite its name, this builds AddressSearchAnalytics, registered under
     * LocationPickerModule.getSearchAnalytics(). Each invoke constructs a new instance.
     */
    class SearchInteractorFactory : (cz.a_2, zy.a_2) -> AddressSearchAnalytics {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): AddressSearchAnalytics {
            return AddressSearchAnalytics()
        }

        companion object {
            @JvmField
            val instance = SearchInteractorFactory()
        }
    }

    /**
     * Despite its name, this builds AddressPickerAnalytics, registered under
     * LocationPickerModule.getPickerAnalytics(). Each invoke constructs a new instance.
     */
    class PlacesDataSourceFactory : (cz.a_2, zy.a_2) -> AddressPickerAnalytics {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): AddressPickerAnalytics {
            return AddressPickerAnalytics()
        }

        companion object {
            @JvmField
            val instance = PlacesDataSourceFactory()
        }
    }

    class DetailsPresenterFactory : (cz.a_2, zy.a_2) -> DetailsPresenter {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): DetailsPresenter {
            // DetailsScreenState is the only caller-supplied parameter, at position 0.
            return DetailsPresenter(
                    parametersHolder.a(0, DetailsScreenState::class),
                    (LocationPickerModule.getDetailsAnalytics().resolve()) as DraleLixAnalytics,
                    (AppDependencies.getDeliveryFormatter().resolve()) as AddressFormatter
            )
        }

        companion object {
            @JvmField
            val instance = DetailsPresenterFactory()
        }
    }

    /**
     * Despite its name, this builds DraleLixAnalytics, registered under
     * LocationPickerModule.getDetailsAnalytics(). Each invoke constructs a new instance.
     */
    class DetailsInteractorFactory : (cz.a_2, zy.a_2) -> DraleLixAnalytics {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): DraleLixAnalytics {
            return DraleLixAnalytics()
        }

        companion object {
            @JvmField
            val instance = DetailsInteractorFactory()
        }
    }

    class CitiesPresenterFactory : (cz.a_2, zy.a_2) -> CitiesPresenter {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): CitiesPresenter {
            // Position 0 is a String and position 1 a LocationSource. The other four arguments
            // come from getters that must be resolvable whenever a CitiesPresenter is requested.
            return CitiesPresenter(
                    parametersHolder.a(0, String::class),
                    parametersHolder.a(1, LocationSource::class),
                    (AppDependencies.getApiRepository().resolve()) as ApiRepository,
                    (AppDependencies.getSchedulersProvider().resolve()) as SchedulerProvider,
                    (LocationPickerModule.getCitiesAnalytics().resolve()) as CitiesListAnalytics,
                    LocationPickerModule.getDependencies().resolve() as OrderDependencies
            )
        }

        companion object {
            @JvmField
            val instance = CitiesPresenterFactory()
        }
    }

    /**
     * Despite its name, this builds CitiesListAnalytics, registered under
     * LocationPickerModule.getCitiesAnalytics(). Each invoke constructs a new instance.
     */
    class LocationCacheFactory : (cz.a_2, zy.a_2) -> CitiesListAnalytics {
        override fun invoke(scope: cz.a_2, parametersHolder: zy.a_2): CitiesListAnalytics {
            return CitiesListAnalytics()
        }

        companion object {
            @JvmField
            val instance = LocationCacheFactory()
        }
    }

    companion object {
        @JvmField
        val instance = PickerModuleDefinition()
    }
}
