/*
 * Registers the place screens in a Koin module: their fragments and presenters, plus the mappers,
 * basket objects and analytics those presenters use. Each definition is a lambda that Koin runs
 * with the resolving scope as receiver and the caller's parameters as its argument. Some lambdas
 * build their object inline, fetching collaborators from this module by qualifier and from the
 * AppDependencies, UiDependencies, AppInjections and feature-flag holders via resolve(). Others
 * pass the scope and parameters on to factory objects in this package. Every entry is a factory,
 * so an object shared between screens, such as one PlaceRepository or PlaceIdRelay, can only be
 * shared by passing it as a parameter, never by looking it up twice.
 */
package app.di.place

import app.analytics.place.PlaceSearchAnalytics
import app.analytics10.EventSource
import app.analytics10.OrderAnalytics
import app.analytics8.PlaceAnalytics
import app.category.CategoryDishesLoader
import app.di3.AppDependencies as UiDependencies
import app.di5.AppDependencies
import app.di6.FeatureFlagInjections
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.PlaceStateMapper
import app.order.basket.RestaurantBasketDelegate
import app.order.basket.BasketInteractor as RestaurantBasketInteractor
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.place.view.PlaceFragment2
import app.place.view.PlaceView
import app.place.view.PlaceWhitelabelView
import app.placeorder.PlaceInfoSource
import app.places.state.PlaceScreenStateMapper
import app.view.category.PlaceShopMapper
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import com.talvovan.app.screens.place.chain.PlaceChainPresenter
import com.talvovan.app.screens.place.pridelin.PridelinFragment
import com.talvovan.app.screens.place.pridelin.PridelinPresenter
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.place.restaurant.RestaurantPresenter
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.app.screens.place.restaurant.categories.CategoriesFragment
import com.talvovan.app.screens.place.restaurant.categories.CategoriesPresenter
import com.talvovan.app.screens.place.search.PlaceProductSearchFragment
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import com.talvovan.app.screens.place.shop.ShopFragment
import com.talvovan.app.screens.place.shop.ShopPresenter
import com.talvovan.app.screens.place.shop.category.CategoryFragment
import com.talvovan.app.screens.place.shop.category.CategoryPresenter
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterFragment
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterPresenter
import com.talvovan.app.screens.place.text.TextFragment
import com.talvovan.app.screens.place.text.TextPresenter
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import com.talvovan.app.screens.place.textorder.TextOrderPresenter
import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter
import di.AppInjections
import di3.ConfiguratorHolder
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import place.PlaceBannerMapper
import place.PlaceInfoFormatter
import place.PlaceRepository
import place.StoriesMapper

/**
 * Being a function of Module, the object can be handed straight to anything that takes a module
 * setup lambda; the private lambdas below are only templates until defineModule registers them.
 */
object PlaceModuleDefinition : (Module) -> Unit {
    /**
     * Takes no parameters. Its repository and layout controller both come from factory entries, so
     * each new fragment gets a new PlaceRepository and a PlaceView chosen at that moment.
     */
    private val PlaceFragmentDefinition: Definition<PlaceFragment> = {
        PlaceFragment(
            toast = UiDependencies.TALVOVAN_TOAST.resolve(),
            placeRepository = get(PlaceModule.placeRepository),
            placeLayoutController = get(PlaceModule.placeLayoutController)
        )
    }
    /**
     * Hands the resolving scope (this) and the caller's parameters (it) unchanged to
     * PridelinFragmentFactory; whatever parameters it needs are decided there.
     */
    private val PridelinFragmentFactory: Definition<PridelinFragment> = {
        app.di.place.PridelinFragmentFactory.instance(this, it)
    }
    /**
     * Built with no arguments and no module lookups, like the other plain fragment definitions
     * that follow.
     */
    private val RestaurantFragmentDefinition: Definition<RestaurantFragment> = {
        RestaurantFragment()
    }
    private val CategoriesFragmentFactory: Definition<CategoriesFragment> = {
        CategoriesFragment()
    }
    private val PlaceProductSearchFragmentFactory: Definition<PlaceProductSearchFragment> = {
        PlaceProductSearchFragment()
    }
    private val CategoryFilterFragmentFactory: Definition<CategoryFilterFragment> = {
        CategoryFilterFragment()
    }

    private val ShopFragmentFactory: Definition<ShopFragment> = {
        ShopFragment()
    }
    private val CategoryFragmentFactory: Definition<CategoryFragment> = {
        CategoryFragment()
    }
    /**
     * Hands the scope and the caller's parameters on unchanged, in the same way as the Pridelin
     * fragment.
     */
    private val PlaceChainFragmentFactory: Definition<PlaceChainFragment> = {
        app.di.place.PlaceChainFragmentFactory.instance(this, it)
    }
    private val TextFragmentDefinition: Definition<TextFragment> = {
        TextFragment()
    }
    private val TextOrderFragmentDefinition: Definition<TextOrderFragment> = {
        TextOrderFragment()
    }
    /**
     * Expects one PlacePresenter.KoinArgs as the first parameter. The interactor is resolved under
     * placeInteractor with args.extraPlaceId forwarded as that lookup's parameter, which reaches
     * PlaceScreenPresenterFactory. The repository and chain navigator are taken from args, not
     * from the module, so the presenter works on the instances the caller already holds rather
     * than on new ones.
     */
    private val PlacePresenterDefinition: Definition<PlacePresenter> = { (args: PlacePresenter.KoinArgs) ->
        PlacePresenter(
            interactor = get(PlaceModule.placeInteractor) { parametersOf(args.extraPlaceId) },
            userAddressRepository = AppDependencies.userAddressRepository.resolve(),
            placeRepository = args.placeRepository,
            analytics = get(PlaceModule.PlaceSubModule.screenAnalytics),
            resultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            navigator = AppInjections.router.resolve(),
            placeChainNavigator = args.placeChainNavigator,
            schedulers = AppDependencies.schedulersProvider.resolve(),
            addressPickerDelegate = UiDependencies.ADDRESS_PICKER_DELEGATE.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }
    /**
     * Builds the PlaceRepository for the placeRepository qualifier. As a factory it returns a new
     * repository on every get, so two lookups never return the same object.
     */
    private val ResponseMapperDefinition: Definition<PlaceRepository> = {
        PlaceRepository(
            appEventsConsumer = AppDependencies.appEventsConsumer.resolve()
        )
    }

    /**
     * Reads exactly three parameters by position: place id, PlaceIdRelay, PlaceRepository.
     * Swapping their order makes the typed destructuring fail at resolve time. The relay becomes
     * placeChainNavigator, so this presenter and the caller that passed the relay share one
     * instance.
     */
    private val PridelinPresenterDefinition: Definition<PridelinPresenter> = { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        PridelinPresenter(
            placeId = placeId,
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            placeRepository = placeRepository,
            analytics = get(PlaceModule.PlaceSubModule.screenAnalytics),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            placeChainNavigator = placeIdRelay,
            schedulers = AppDependencies.schedulersProvider.resolve(),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.router.resolve(),
            screenResultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve()
        )
    }
    /**
     * Takes the same three positional parameters as the Pridelin presenter. The basket delegate
     * resolves a new basket interactor, which resolves a new DishItemMapper, so each restaurant
     * presenter owns a whole basket chain of its own. This presenter and its delegate each call
     * get for screenAnalytics, so they hold two different PlaceScreenAnalytics objects.
     */
    private val RestaurantPresenterDefinition: Definition<RestaurantPresenter> = { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        RestaurantPresenter(
            placeId = placeId,
            restaurantInfoMapper = get(PlaceModule.restaurantMapper),
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketDelegate = get(PlaceModule.restaurantBasketDelegate),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            placeRepository = placeRepository,
            analytics = get(PlaceModule.PlaceSubModule.screenAnalytics),
            placeChainNavigator = placeIdRelay,
            schedulers = AppDependencies.schedulersProvider.resolve(),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.router.resolve(),
            resultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve()
        )
    }
    /**
     * Parameters are the category list and then the PlaceRepository, read by position. Only
     * analytics comes from the module.
     */
    private val CategoriesPresenterDefinition: Definition<CategoriesPresenter> = { (categories: List<CategoryItemData>, placeRepository: PlaceRepository) ->
        CategoriesPresenter(
            categories = categories,
            placeRepository = placeRepository,
            analytics = get(PlaceModule.PlaceSubModule.screenAnalytics)
        )
    }

    /**
     * Also a factory, so each presenter that takes this interactor gets its own copy. Each copy in
     * turn gets its own DishItemMapper through the dishMapper qualifier.
     */
    private val MenuDefinition: Definition<RestaurantBasketInteractor> = {
        RestaurantBasketInteractor(
            dishMapper = get(PlaceModule.dishMapper),
            basketRepository = AppDependencies.basketRepository.resolve(),
            navigator = AppInjections.router.resolve()
        )
    }
    /**
     * Wraps a new interactor from restaurantBasketInteractor, so two delegates never share basket
     * state held in an interactor.
     */
    private val CatalogDefinition: Definition<RestaurantBasketDelegate> = {
        RestaurantBasketDelegate(
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            screenResultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = get(PlaceModule.PlaceSubModule.screenAnalytics)
        )
    }
    /**
     * Takes only the category list and makes no module lookups.
     */
    private val CategoryFilterPresenterDefinition: Definition<CategoryFilterPresenter> = { (categories: List<CategoryItemData>) ->
        CategoryFilterPresenter(
            categories = categories
        )
    }
    /**
     * This and the presenter factories below pass the scope and parameters through unchanged;
     * their parameter rules live in the named factory objects.
     */
    private val PlaceProductSearchPresenterFactory: Definition<PlaceProductSearchPresenter> = {
        app.di.place.PlaceProductSearchPresenterFactory.instance(this, it)
    }
    private val JalriToInfoPresenterFactory: Definition<JalriToInfoPresenter> = {
        app.di.place.JalriToInfoPresenterFactory.instance(this, it)
    }
    private val ShopPresenterFactory: Definition<ShopPresenter> = {
        app.di.place.ShopPresenterFactory.instance(this, it)
    }
    private val CategoryPresenterFactory: Definition<CategoryPresenter> = {
        app.di.place.CategoryPresenterFactory.instance(this, it)
    }
    /**
     * Produces a CategoryDishesLoader; it is registered under categoryPaginationDelegate.
     */
    private val PlaceSearchSourceFactory: Definition<CategoryDishesLoader> = {
        app.di.place.PlaceSearchSourceFactory.instance(this, it)
    }

    private val PlaceChainPresenterFactory: Definition<PlaceChainPresenter> =
        {
            app.di.place.PlaceChainPresenterFactory.instance(this, it)
        }
    /**
     * Yields a new PlaceIdRelay on every get, so two lookups give two unconnected relays.
     * Presenters that must share one receive it as a parameter, as the Pridelin and Restaurant
     * definitions do.
     */
    private val PlaceChainStateFactory: Definition<PlaceIdRelay> = {
        PlaceIdRelay()
    }

    private val TextPresenterFactory: Definition<TextPresenter> = {
        app.di.place.TextPresenterFactory.instance(this, it)
    }

    private val TextOrderPresenterFactory: Definition<TextOrderPresenter> = {
        app.di.place.TextOrderPresenterFactory.instance(this, it)
    }

    /**
     * Produces a PlaceInfoFormatter; it is registered under placeInfoMapper.
     */
    private val PlaceInteractorFactory: Definition<PlaceInfoFormatter> = {
        app.di.place.PlaceInteractorFactory.instance(this, it)
    }

    /**
     * Unlike the factories above, this one and the next three are called directly with scope and
     * parameters rather than through instance.
     */
    private val ServiceProviderFactory: Definition<StoriesMapper> = {
        app.di.place.ServiceProviderFactory(this, it)
    }
    private val RepositoryProviderFactory: Definition<PlaceScreenStateMapper> = {
        app.di.place.RepositoryProviderFactory(this, it)
    }

    private val ControllerProviderFactory: Definition<PlaceStateMapper> = {
        app.di.place.ControllerProviderFactory(this, it)
    }

    private val DefaultInstanceFactory: Definition<PlaceAddressMapper> = {
        app.di.place.DefaultInstanceFactory(this, it)
    }


    /**
     * The runtime behavior holder is fetched again each time a new mapper is built for
     * deliveryMapper.
     */
    private val OrderPresenterDefinition: Definition<DeliveryOptionsMapper> ={
        DeliveryOptionsMapper(
            resources = AppDependencies.appResources.resolve(),
            runtimeBehavior = FeatureFlagInjections.runtimeBehavior.resolve()
        )
    }

    /**
     * Needs only the app resources; it backs the bannersMapper entry.
     */
    private val ScreenStateDefinition: Definition<PlaceBannerMapper> = {
        PlaceBannerMapper(
            resources = AppDependencies.appResources.resolve()
        )
    }

    /**
     * Needs only the app resources; it backs the searchMapper entry.
     */
    private val SessionDefinition: Definition<PlaceSearchMapper> = {
        PlaceSearchMapper(
            resources = AppDependencies.appResources.resolve()
        )
    }

    /**
     * Backs dishMapper. Each basket interactor resolves its own copy.
     */
    private val RestaurantRepositoryDefinition: Definition<DishItemMapper> = {
        DishItemMapper(
            localRepository = AppDependencies.localRepository.resolve(),
            resources = AppDependencies.appResources.resolve(),
            moneyFormatter = AppDependencies.moneyFormatter.resolve()
        )
    }
    /**
     * Builds the shop mapper from four mappers found by qualifier. closedMapper leads to the
     * PlaceAddressMapper from DefaultInstanceFactory and deliveryMapper to DeliveryOptionsMapper.
     * All four are new for each PlaceShopMapper.
     */
    private val ConfigProviderDefinition: Definition<PlaceShopMapper> = {
        PlaceShopMapper(
            closedMapper = get(PlaceModule.closedMapper),
            deliveryMapper = get(PlaceModule.deliveryMapper),
            bannersMapper = get(PlaceModule.bannersMapper),
            searchMapper = get(PlaceModule.searchMapper)
        )
    }

    /**
     * Has no arguments. It is resolved under screenAnalytics by the presenters and the basket
     * delegate, and each one gets a separate instance.
     */
    private val AnalyticsDefinition: Definition<PlaceScreenAnalytics> = {
        PlaceScreenAnalytics()
    }
    /**
     * Reads one PlaceAnalytics.KoinArgs parameter and hands it to the analytics object unchanged.
     */
    private val DeepLinkDefinition: Definition<PlaceAnalytics> = { (args: PlaceAnalytics.KoinArgs) ->
        PlaceAnalytics(
            args = args
        )
    }
    /**
     * Has no arguments; it backs the searchAnalytics entry.
     */
    private val LocalDataSourceDefinition: Definition<PlaceSearchAnalytics> ={
        PlaceSearchAnalytics()
    }
    /**
     * Reads one EventSource parameter. A lookup without it fails at resolve time.
     */
    private val FilterConfigDefinition: Definition<OrderAnalytics> = { (source: EventSource) ->
        OrderAnalytics(
            source = source
        )
    }

    /**
     * The layout is chosen when this view is requested: a valid configurator gives the whitelabel
     * view, otherwise PlaceFragment2.
     */
    private val ConnectivityAwareDefinition: Definition<PlaceView> = {
        if (ConfiguratorHolder.configurator.resolve().isValid) PlaceWhitelabelView() else PlaceFragment2()
    }
    /**
     * Takes the place screen id as its one parameter; the source is built fresh for each caller.
     */
    private val PlaceScreenPresenterFactory: Definition<PlaceInfoSource> = {
        app.di.place.PlaceScreenPresenterFactory.instance(this, it)
    }

    /**
     * Koin calls this with the module being built. All registrations happen here in one pass,
     * before anything is resolved.
     */
    override fun invoke(module: Module) {
        defineModule( module)
    }

    // Every definition is a factory; where the qualifier's type is an interface,
    // the definition is also bound to that interface.
    private fun defineModule( module: Module) {

        // The fragments are registered without a qualifier, so they are found by their type alone.
        module.factory(definition = PlaceFragmentDefinition)
        module.factory(definition = PridelinFragmentFactory)
        module.factory(definition = RestaurantFragmentDefinition)
        module.factory(definition = CategoriesFragmentFactory)
        module.factory(definition = PlaceProductSearchFragmentFactory)
        module.factory(definition = CategoryFilterFragmentFactory)
        module.factory(definition = ShopFragmentFactory)
        module.factory(definition = CategoryFragmentFactory)
        module.factory(definition = PlaceChainFragmentFactory)
        module.factory(definition = TextFragmentDefinition)
        module.factory(definition = TextOrderFragmentDefinition)
        // Each qualified entry is found only by the pair of its type and its qualifier. The
        // definitions above look up their collaborators through these same PlaceModule qualifiers.
        module.factory(
            qualifier = PlaceModule.placePresenter,
            definition = PlacePresenterDefinition
        )
        // The PlaceFragment definition uses this entry for its repository.
        module.factory(
            qualifier = PlaceModule.placeRepository,
            definition = ResponseMapperDefinition
        )
        module.factory(
            qualifier = PlaceModule.pridelinPresenter,
            definition = PridelinPresenterDefinition
        )
        module.factory(
            qualifier = PlaceModule.restaurantPresenter,
            definition = RestaurantPresenterDefinition
        )
        // Registering this after the delegate that uses it would work the same way. Lookups inside
        // the lambdas run only when an object is requested, not when it is registered.
        module.factory(
            qualifier = PlaceModule.restaurantBasketInteractor,
            definition = MenuDefinition
        )

        module.factory(
            qualifier = PlaceModule.restaurantBasketDelegate,
            definition = CatalogDefinition
        )
        // Callers must pass the category list and the repository as parameters.
        module.factory(
            qualifier = PlaceModule.categoriesPresenter,
            definition = CategoriesPresenterDefinition
        )
        module.factory(
            qualifier = PlaceModule.categoryFilterPresenter,
            definition = CategoryFilterPresenterDefinition
        )
        module.factory(
            qualifier = PlaceModule.searchPresenter,
            definition = PlaceProductSearchPresenterFactory
        )
        // Uses the same lambda as the unqualified entry below. Both build alike, but they are
        // separate definitions, and each get makes its own presenter.
        module.factory(
            qualifier = PlaceModule.jalriToInfoPresenter,
            definition = JalriToInfoPresenterFactory
        )
        // JalriToInfoFragment asks the root scope for its presenter without a qualifier.
        module.factory(definition = JalriToInfoPresenterFactory)
        module.factory(
            qualifier = PlaceModule.shopPresenter,
            definition = ShopPresenterFactory
        )
        module.factory(
            qualifier = PlaceModule.categoryPresenter,
            definition = CategoryPresenterFactory
        )
        // The qualifier name differs from the type it yields, which is the CategoryDishesLoader
        // from PlaceSearchSourceFactory.
        module.factory(
            qualifier = PlaceModule.categoryPaginationDelegate,
            definition = PlaceSearchSourceFactory
        )
        module.factory(
            qualifier = PlaceModule.placeChainPresenter,
            definition = PlaceChainPresenterFactory
        )
        // Kept in a local so that the registration and the interface check below read the same
        // qualifier.
        val textOrderPresenterQualifier = PlaceModule.textOrderPresenter
        module.factory(
            qualifier = textOrderPresenterQualifier,
            definition = TextOrderPresenterFactory
        ).apply {
            // The check runs once, at registration, on the Java class of the qualifier's type. If
            // that type is a concrete class, no second binding is added and the entry is found
            // only through its primary type and qualifier.
            if (textOrderPresenterQualifier.type.java.isInterface) {
                bind(textOrderPresenterQualifier.type)
            }
        }
        // Each get under placeChainNavigator makes a new PlaceIdRelay, as described at its
        // definition.
        module.factory(
            qualifier = PlaceModule.placeChainNavigator,
            definition = PlaceChainStateFactory
        )
        module.factory(
            qualifier = PlaceModule.textPresenter,
            definition = TextPresenterFactory
        )
        // PlaceInfoFormatter, StoriesMapper, PlaceScreenStateMapper and PlaceStateMapper follow,
        // each under its own mapper qualifier.
        module.factory(
            qualifier = PlaceModule.placeInfoMapper,
            definition = PlaceInteractorFactory
        )
        module.factory(
            qualifier = PlaceModule.storiesMapper,
            definition = ServiceProviderFactory
        )
        // The Pridelin presenter resolves this entry for its pridelinInfoMapper.
        module.factory(
            qualifier = PlaceModule.pridelinInfoMapper,
            definition = RepositoryProviderFactory
        )
        // The Restaurant presenter resolves this entry for its restaurantInfoMapper.
        module.factory(
            qualifier = PlaceModule.restaurantMapper,
            definition = ControllerProviderFactory
        )
        // The shop mapper looks up the PlaceAddressMapper through this qualifier.
        val closedMapperQualifier = PlaceModule.closedMapper
        module.factory(
            qualifier = closedMapperQualifier,
            definition = DefaultInstanceFactory
        ).apply {
            // When the qualifier's type is an interface, the mapper can also be found by that
            // type, not only by its concrete class.
            if (closedMapperQualifier.type.java.isInterface) {
                bind(closedMapperQualifier.type)
            }
        }
        // These three entries feed the shop mapper along with closedMapper.
        module.factory(
            qualifier = PlaceModule.deliveryMapper,
            definition = OrderPresenterDefinition
        )
        module.factory(qualifier = PlaceModule.bannersMapper, definition = ScreenStateDefinition)
        module.factory(qualifier = PlaceModule.searchMapper, definition = SessionDefinition)
        // Basket interactors reach the dish mapper through this qualifier.
        module.factory(
            qualifier = PlaceModule.dishMapper,
            definition = RestaurantRepositoryDefinition
        )
        // Nothing in this module resolves shopMapper itself; only the four mappers it is built
        // from are looked up here.
        module.factory(
            qualifier = PlaceModule.shopMapper,
            definition = ConfigProviderDefinition
        )
        // Every presenter above and the basket delegate resolve this qualifier, and each one gets
        // its own analytics object.
        module.factory(
            qualifier = PlaceModule.PlaceSubModule.screenAnalytics,
            definition = AnalyticsDefinition
        )
        // PlaceAnalytics takes the category ids of the screen as its parameter.
        val placeAnalyticsQualifier = PlaceModule.PlaceSubModule.placeAnalytics
        // The interface check works as it does for closedMapper. The parameter this definition
        // reads is still required on every lookup.
        module.factory(
            qualifier = placeAnalyticsQualifier,
            definition = DeepLinkDefinition
        ).apply {
            if (placeAnalyticsQualifier.type.java.isInterface) {
                bind(placeAnalyticsQualifier.type)
            }
        }
        // Built without parameters, unlike the placeAnalytics and orderAnalytics entries around
        // it.
        module.factory(
            qualifier = PlaceModule.PlaceSubModule.searchAnalytics,
            definition = LocalDataSourceDefinition
        )
        // OrderAnalytics takes the order source as its parameter; TextOrderPresenter resolves it
        // through the orderAnalytics qualifier.
        val orderAnalyticsQualifier = PlaceModule.PlaceSubModule.orderAnalytics
        // A get under orderAnalytics must pass an EventSource, or the destructuring in the
        // definition fails.
        module.factory(
            qualifier = orderAnalyticsQualifier,
            definition = FilterConfigDefinition
        ).apply {
            if (orderAnalyticsQualifier.type.java.isInterface) {
                bind(orderAnalyticsQualifier.type)
            }
        }
        // The PlaceFragment definition uses this entry for its placeLayoutController.
        val placeLayoutControllerQualifier = PlaceModule.placeLayoutController
        // The factory checks the configurator again on every get, so a change in validity takes
        // effect on the next fragment built.
        module.factory(
            qualifier = placeLayoutControllerQualifier,
            definition = ConnectivityAwareDefinition
        ).apply {
            // If the qualifier's type is the PlaceView interface, the chosen view can also be
            // resolved by that type.
            if (placeLayoutControllerQualifier.type.java.isInterface) {
                bind(placeLayoutControllerQualifier.type)
            }
        }
        // PlaceInfoSource sits under placeInteractor; PlacePresenter resolves it with the place
        // screen id.
        val placeInteractorQualifier = PlaceModule.placeInteractor
        // PlacePresenter's interactor lookup lands here, with args.extraPlaceId as its only
        // parameter.
        module.factory(
            qualifier = placeInteractorQualifier,
            definition = PlaceScreenPresenterFactory
        ).apply {
            // Once bound to an interface type, the PlaceInfoSource can also be found by that type,
            // but it is still a new object on each get.
            if (placeInteractorQualifier.type.java.isInterface) {
                bind(placeInteractorQualifier.type)
            }
        }
    }
}
