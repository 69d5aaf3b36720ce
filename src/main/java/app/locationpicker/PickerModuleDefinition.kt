/*
 * Registers the location picker's fragments, presenters and analytics objects in a Koin module by
 * building bean definitions by hand instead of through the module DSL. The file-level suppression
 * and opt-in let it call Koin internals such as indexPrimaryType directly. Each definition points
 * at a nested factory object that Koin calls to build a fresh instance. That instance takes
 * screen-specific values positionally from the ParametersHolder and everything else from static
 * locators through resolve() and a cast. Presenter factories resolve their analytics through the
 * same LocationPickerModule getters used as qualifiers for the analytics definitions registered
 * here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.locationpicker

import addresspicker.AddressPickerAnalytics
import app.address2.AddressPickerAnalytics as AddressSearchAnalytics
import analytics2.CitiesListAnalytics
import app.auth.TalvovanRepository as ApiRepository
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
import kotlin.Pair
import ui.locationpicker.LocationSource
import map.DelegatingMapController
import mapservices.MapServiceLocator
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * Is itself a function on Module, so its single shared instance can be handed to module() and
 * invoked to fill that module.
 */
internal class PickerModuleDefinition : (org.koin.core.module.Module) -> Unit {

    /**
     * Each block follows the same three steps: describe the bean (scope qualifier, primary class,
     * optional qualifier, factory object, kind, empty secondary types), wrap it in a
     * FactoryInstanceFactory, then index it under its primary class. Because no secondary types
     * are given, a definition is found only by its exact class plus its qualifier, never by a
     * supertype.
     */
    override fun invoke(diModule: org.koin.core.module.Module) {
        // Every definition is registered as a factory in the root scope
        val pickerFragmentDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), PickerFragment::class, null, PickerFragmentFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val pickerFragmentFactory = org.koin.core.instance.FactoryInstanceFactory(pickerFragmentDefinition)
        diModule.indexPrimaryType(pickerFragmentFactory)
        Pair(diModule, pickerFragmentFactory)

        val searchFragmentDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), SearchFragment::class, null, SearchFragmentFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val searchFragmentFactory = org.koin.core.instance.FactoryInstanceFactory(searchFragmentDefinition)
        diModule.indexPrimaryType(searchFragmentFactory)
        Pair(diModule, searchFragmentFactory)

        val detailsFragmentDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), DetailsFragment::class, null, DetailsFragmentFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val detailsFragmentFactory = org.koin.core.instance.FactoryInstanceFactory(detailsFragmentDefinition)
        diModule.indexPrimaryType(detailsFragmentFactory)
        Pair(diModule, detailsFragmentFactory)

        // From here on, definitions sit under qualifiers taken from LocationPickerModule getters,
        // so a lookup that omits the matching qualifier will not reach them.
        val pickerPresenterDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), PickerPresenter::class, LocationPickerModule.getPickerPresenter(), PickerPresenterFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val pickerPresenterFactory = org.koin.core.instance.FactoryInstanceFactory(pickerPresenterDefinition)
        diModule.indexPrimaryType(pickerPresenterFactory)
        Pair(diModule, pickerPresenterFactory)

        val searchPresenterDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), SearchPresenter::class, LocationPickerModule.getSearchPresenter(), SearchPresenterFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val searchPresenterFactory = org.koin.core.instance.FactoryInstanceFactory(searchPresenterDefinition)
        diModule.indexPrimaryType(searchPresenterFactory)
        Pair(diModule, searchPresenterFactory)

        // AddressSearchAnalytics is the import alias for app.address2.AddressPickerAnalytics, a
        // different class from the addresspicker.AddressPickerAnalytics registered last, so the
        // two never collide on type.
        val searchAnalyticsDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), AddressSearchAnalytics::class, LocationPickerModule.getSearchAnalytics(), SearchInteractorFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val searchAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(searchAnalyticsDefinition)
        diModule.indexPrimaryType(searchAnalyticsFactory)
        Pair(diModule, searchAnalyticsFactory)

        val detailsPresenterDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), DetailsPresenter::class, LocationPickerModule.getDetailsPresenter(), DetailsPresenterFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val detailsPresenterFactory = org.koin.core.instance.FactoryInstanceFactory(detailsPresenterDefinition)
        diModule.indexPrimaryType(detailsPresenterFactory)
        Pair(diModule, detailsPresenterFactory)

        // The factory object paired with each definition decides what gets built; here
        // DraleLixAnalytics comes from DetailsInteractorFactory.
        val detailsAnalyticsDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), DraleLixAnalytics::class, LocationPickerModule.getDetailsAnalytics(), DetailsInteractorFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val detailsAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(detailsAnalyticsDefinition)
        diModule.indexPrimaryType(detailsAnalyticsFactory)
        Pair(diModule, detailsAnalyticsFactory)

        val citiesPresenterDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), CitiesPresenter::class, LocationPickerModule.getCitiesPresenter(), CitiesPresenterFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val citiesPresenterFactory = org.koin.core.instance.FactoryInstanceFactory(citiesPresenterDefinition)
        diModule.indexPrimaryType(citiesPresenterFactory)
        Pair(diModule, citiesPresenterFactory)

        // CitiesListAnalytics is produced by LocationCacheFactory, which needs no dependencies.
        val citiesAnalyticsDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), CitiesListAnalytics::class, LocationPickerModule.getCitiesAnalytics(), LocationCacheFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val citiesAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(citiesAnalyticsDefinition)
        diModule.indexPrimaryType(citiesAnalyticsFactory)
        Pair(diModule, citiesAnalyticsFactory)

        // AddressPickerAnalytics is produced by PlacesDataSourceFactory; PickerPresenterFactory
        // resolves the same getPickerAnalytics() value for its analytics argument.
        val pickerAnalyticsDefinition = org.koin.core.definition.BeanDefinition(org.koin.core.qualifier._q("_root_"), AddressPickerAnalytics::class, LocationPickerModule.getPickerAnalytics(), PlacesDataSourceFactory.instance, org.koin.core.definition.Kind.Factory, emptyList())
        val pickerAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(pickerAnalyticsDefinition)
        diModule.indexPrimaryType(pickerAnalyticsFactory)
        Pair(diModule, pickerAnalyticsFactory)
    }

    /**
     * Ignores both the scope and the parameters; the map controller is fetched from
     * MapServiceLocator on every creation and must be a DelegatingMapController for the cast to
     * succeed.
     */
    class PickerFragmentFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> PickerFragment {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): PickerFragment {
            return PickerFragment((MapServiceLocator.getMapFacadeDelegate().resolve()) as DelegatingMapController)
        }

        companion object {
            /**
             * JvmField exposes the factory as a static field, and the matching bean definition
             * reuses this one object for every creation.
             */
            @JvmField
            val instance = PickerFragmentFactory()
        }
    }

    /**
     * Has no dependencies, so every lookup yields a new SearchFragment from its no-argument
     * constructor.
     */
    class SearchFragmentFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SearchFragment {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): SearchFragment {
            return SearchFragment()
        }

        companion object {
            @JvmField
            val instance = SearchFragmentFactory()
        }
    }

    /**
     * Has no dependencies, so every lookup yields a new DetailsFragment from its no-argument
     * constructor.
     */
    class DetailsFragmentFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DetailsFragment {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): DetailsFragment {
            return DetailsFragment()
        }

        companion object {
            @JvmField
            val instance = DetailsFragmentFactory()
        }
    }

    /**
     * Callers must pass four positional parameters in this order: String, Boolean, Delivery,
     * Boolean, for example parametersOf(id, true, delivery, false). elementAt reads by index, so
     * swapping the two Booleans still type-checks but puts each value in the other's slot, and a
     * list shorter than four makes elementAt throw.
     */
    class PickerPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> PickerPresenter {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): PickerPresenter {
            // Every argument after the fourth comes from static locators, not the scope passed in.
            // A new DeliveryApi is wrapped around the resolved API repository on each call.
            // LocationTags is resolved twice, once to read its navigator and once to pass whole.
            return PickerPresenter(
                    parametersHolder.elementAt(0, String::class),
                    parametersHolder.elementAt(1, Boolean::class),
                    parametersHolder.elementAt(2, Delivery::class),
                    parametersHolder.elementAt(3, Boolean::class),
                    repository.DeliveryApi((AppDependencies.apiRepository.resolve()) as ApiRepository),
                    (MapServiceLocator.getGeocodingRepository().resolve()) as AddressRepository,
                    (AppDependencies.AuthDependencies.authStateRepository.resolve()) as AuthStorage,
                    (LocationPickerModule.getDependencies().resolve() as LocationTags).navigator,
                    LocationPickerModule.getDependencies().resolve() as LocationTags,
                    (AppDependencies.schedulersProvider.resolve()) as SchedulerProvider,
                    (LocationPickerModule.getPickerAnalytics().resolve()) as AddressPickerAnalytics,
                    AppInjections.routerProvider.resolve() as Router,
                    (AppDependencies.appResources.resolve()) as AppResources,
                    (AppDependencies.deliveryFormatter.resolve()) as AddressFormatter
            )
        }

        companion object {
            @JvmField
            val instance = PickerPresenterFactory()
        }
    }

    /**
     * Reads a String at index 0 and a UserLocation at index 1 from the parameters; geocoding,
     * schedulers, search analytics and resources are resolved from locators.
     */
    class SearchPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SearchPresenter {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): SearchPresenter {
            return SearchPresenter(
                    parametersHolder.elementAt(0, String::class),
                    parametersHolder.elementAt(1, UserLocation::class),
                    (MapServiceLocator.getGeocodingRepository().resolve()) as AddressRepository,
                    (AppDependencies.schedulersProvider.resolve()) as SchedulerProvider,
                    (LocationPickerModule.getSearchAnalytics().resolve()) as AddressSearchAnalytics,
                    (AppDependencies.appResources.resolve()) as AppResources
            )
        }

        companion object {
            @JvmField
            val instance = SearchPresenterFactory()
        }
    }

    /**
     * Builds the AddressSearchAnalytics registered under getSearchAnalytics(), the value
     * SearchPresenterFactory resolves; it has no dependencies and is created fresh per lookup.
     */
    class SearchInteractorFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> AddressSearchAnalytics {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): AddressSearchAnalytics {
            return AddressSearchAnalytics()
        }

        companion object {
            @JvmField
            val instance = SearchInteractorFactory()
        }
    }

    /**
     * Builds addresspicker.AddressPickerAnalytics with no dependencies, registered under
     * getPickerAnalytics().
     */
    class PlacesDataSourceFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> AddressPickerAnalytics {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): AddressPickerAnalytics {
            return AddressPickerAnalytics()
        }

        companion object {
            @JvmField
            val instance = PlacesDataSourceFactory()
        }
    }

    /**
     * Expects exactly one parameter, a DetailsScreenState at index 0; it resolves the same
     * deliveryFormatter binding that PickerPresenterFactory uses.
     */
    class DetailsPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DetailsPresenter {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): DetailsPresenter {
            return DetailsPresenter(
                    parametersHolder.elementAt(0, DetailsScreenState::class),
                    (LocationPickerModule.getDetailsAnalytics().resolve()) as DraleLixAnalytics,
                    (AppDependencies.deliveryFormatter.resolve()) as AddressFormatter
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
    class DetailsInteractorFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DraleLixAnalytics {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): DraleLixAnalytics {
            return DraleLixAnalytics()
        }

        companion object {
            @JvmField
            val instance = DetailsInteractorFactory()
        }
    }

    /**
     * Reads a String at index 0 and a LocationSource at index 1. Like PickerPresenterFactory, it
     * wraps the resolved API repository in a new client on each creation, here a PlacesApi.
     */
    class CitiesPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CitiesPresenter {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): CitiesPresenter {
            return CitiesPresenter(
                    parametersHolder.elementAt(0, String::class),
                    parametersHolder.elementAt(1, LocationSource::class),
                    api.PlacesApi((AppDependencies.apiRepository.resolve()) as ApiRepository),
                    (AppDependencies.schedulersProvider.resolve()) as SchedulerProvider,
                    (LocationPickerModule.getCitiesAnalytics().resolve()) as CitiesListAnalytics,
                    LocationPickerModule.getDependencies().resolve() as LocationTags
            )
        }

        companion object {
            @JvmField
            val instance = CitiesPresenterFactory()
        }
    }

    /**
     * Builds the CitiesListAnalytics registered under getCitiesAnalytics(), which
     * CitiesPresenterFactory resolves for its analytics argument.
     */
    class LocationCacheFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CitiesListAnalytics {
        override fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): CitiesListAnalytics {
            return CitiesListAnalytics()
        }

        companion object {
            @JvmField
            val instance = LocationCacheFactory()
        }
    }

    /**
     * Holds the shared registration object that PickerModule.kt passes to module().
     */
    companion object {
        @JvmField
        val instance = PickerModuleDefinition()
    }
}
