/*
 * Koin module that wires up two screens: the place list and the places compilation. It registers
 * their fragments, presenters, interactor, mappers, basket and dish delegates, settings, and a
 * per-category scope that holds a FilterStore. The place list presenter factory creates a scope
 * keyed by categoryId before it resolves the interactor. The interactor factory then looks that
 * scope up by the same categoryId and takes its FilterStore from it. Several factories also
 * register the injection's type as an extra binding when that type is an interface.
 */
package app.di.presenter

import app.analytics.AnalyticsInjections
import app.common.CommonInjections
import app.di5.AppDependencies as CoreInjections
import app.data.DataInjections
import app.feature.FeatureInjections
import app.filter.FilterStore
import app.order.OrderInjections
import app.place.basket.CompilationBasketDelegate
import app.place.basket.CompilationDishDelegate
import app.placelist.PlaceListSettings
import app.places.PlaceItemMapperDelegate
import app.places.PlaceListInteractor
import app.places.PlaceListViewMapper
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.app.screens.placeList.PlaceListPresenter
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationPresenter
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

val placeListModule = module {
    // The fragment gets the single PlaceItemMapperDelegate, so it shares that one instance with
    // PlacesCompilationFragment.
    fragment {
        PlaceListFragment(
            PlaceListInjections.placeItemMapperDelegate.get(),
            CommonInjections.shareDelegate.get()
        )
    }
    val presenterInjection = PlaceListInjections.placeListPresenter
    factory(presenterInjection) { (args: PlaceListPresenter.PlaceListArgs) ->
        val scope = PlaceListInjections.PlaceListScopes.registry.createScope(args.categoryId)
        val categoryId = args.categoryId
        val categoryName = args.categoryName
        // The parameters go in as (name, id), which matches the destructuring order in the
        // interactor factory; swapping them would mix up the two strings.
        val placeListInteractor = PlaceListInjections.placeListInteractor.get {
            parametersOf(args.categoryName, args.categoryId)
        }
        val analyticsTracker = CoreInjections.analyticsTracker.get()
        val addressScreenLauncher = CommonInjections.addressScreenLauncher.get()
        val featureChecker = FeatureInjections.featureChecker.get()
        val placeListViewMapper = PlaceListInjections.placeListViewMapper.get()
        val basketDelegate = DataInjections.basketDelegate.get()
        // The settings factory gets the whole args object and derives its own flags from it.
        val placeListSettings = PlaceListInjections.placeListSettings.get { parametersOf(args) }
        val deepLinkHandler = CommonInjections.deepLinkHandler.get()
        val orderVerifier = OrderInjections.orderVerifier.get()
        val screenResults = CoreInjections.screenResults.get()
        // The presenter receives the same scope that the interactor's FilterStore was taken from.
        PlaceListPresenter(
            categoryId,
            categoryName,
            placeListInteractor,
            placeListViewMapper,
            basketDelegate,
            addressScreenLauncher,
            featureChecker,
            analyticsTracker,
            placeListSettings,
            deepLinkHandler,
            orderVerifier,
            scope,
            screenResults
        )
    }.also { definition ->
        // the injection's type is bound as well when it is an interface
        if (presenterInjection.type.java.isInterface) {
            definition.bind(presenterInjection.type)
        }
    }
    val interactorInjection = PlaceListInjections.placeListInteractor
    // This factory only reads the scope and never creates it, so it relies on the presenter
    // factory having already created one for this categoryId.
    factory(interactorInjection) { (categoryName: String, categoryId: String) ->
        val scope = PlaceListInjections.PlaceListScopes.registry.getScope(categoryId)
        PlaceListInteractor(
            categoryName,
            categoryId,
            CoreInjections.placesRepository.get(),
            CoreInjections.sessionStore.get(),
            CoreInjections.schedulerProvider.get(),
            CoreInjections.analyticsTracker.get(),
            CoreInjections.locationProvider.get(),
            CoreInjections.filterStore.get(scope),
            CoreInjections.basketRepository.get()
        )
    }.also { definition ->
        if (interactorInjection.type.java.isInterface) {
            definition.bind(interactorInjection.type)
        }
    }
    // Because this is a factory, each get builds a new mapper; both presenters call it.
    factory(PlaceListInjections.placeListViewMapper) {
        PlaceListViewMapper(
            DataInjections.placeMapper.get(),
            DataInjections.dishMapper.get()
        )
    }
    // This is a single, so both fragments receive one shared delegate instance.
    single(PlaceListInjections.placeItemMapperDelegate) {
        PlaceItemMapperDelegate()
    }
    fragment {
        PlacesCompilationFragment(PlaceListInjections.placeItemMapperDelegate.get())
    }
    // Callers must pass the parameters in the order (response, title, fromDeepLink) for the
    // destructuring to line up.
    factory(PlaceListInjections.placesCompilationPresenter) { (response: ScreenDeepLinkResponse, title: String, fromDeepLink: Boolean) ->
        val placesRepository = CoreInjections.placesRepository.get()
        val schedulerProvider = CoreInjections.schedulerProvider.get()
        val analyticsTracker = CoreInjections.analyticsTracker.get()
        val placeListViewMapper = PlaceListInjections.placeListViewMapper.get()
        val sessionStore = CoreInjections.sessionStore.get()
        val featureChecker = FeatureInjections.featureChecker.get()
        // Both compilation delegates are factories, so each presenter gets its own new instances.
        val compilationBasketDelegate = PlaceListInjections.compilationBasketDelegate.get()
        val compilationDishDelegate = PlaceListInjections.compilationDishDelegate.get()
        val addressScreenLauncher = CommonInjections.addressScreenLauncher.get()
        PlacesCompilationPresenter(
            response,
            title,
            fromDeepLink,
            placesRepository,
            placeListViewMapper,
            schedulerProvider,
            sessionStore,
            analyticsTracker,
            featureChecker,
            compilationBasketDelegate,
            compilationDishDelegate,
            addressScreenLauncher
        )
    }
    // Registered with the same interface binding check as the presenter and interactor.
    val basketDelegateInjection = PlaceListInjections.compilationBasketDelegate
    factory(basketDelegateInjection) {
        CompilationBasketDelegate(
            CoreInjections.sessionStore.get(),
            CoreInjections.currencyFormatter.get(),
            FeatureInjections.featureChecker.get(),
            CoreInjections.analyticsTracker.get(),
            CoreInjections.basketRepository.get(),
            CoreInjections.router.get(),
            AnalyticsInjections.tapbarAnalytics.get()
        )
    }.also { definition ->
        if (basketDelegateInjection.type.java.isInterface) {
            definition.bind(basketDelegateInjection.type)
        }
    }
    val dishDelegateInjection = PlaceListInjections.compilationDishDelegate
    factory(dishDelegateInjection) {
        CompilationDishDelegate(DataInjections.dishRepository.get())
    }.also { definition ->
        if (dishDelegateInjection.type.java.isInterface) {
            definition.bind(dishDelegateInjection.type)
        }
    }
    // The first flag is true only for a non-null, non-empty categoryId: "" or null gives false,
    // and "5" gives true.
    factory(PlaceListInjections.placeListSettings) { (args: PlaceListPresenter.PlaceListArgs) ->
        PlaceListSettings(!args.categoryId.isNullOrEmpty(), args.categoryName, args.tagId)
    }
    // Definitions declared here live in the registry's scopes, so FilterStore is created once per
    // scope; this is what the interactor's scoped lookup resolves against.
    PlaceListInjections.PlaceListScopes.registry.moduleScope(this) {
        scoped(CoreInjections.filterStore) {
            FilterStore()
        }
    }
}
