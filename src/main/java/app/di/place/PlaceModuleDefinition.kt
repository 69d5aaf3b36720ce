package app.di.place

import app.analytics.place.PlaceSearchAnalytics
import app.analytics10.OrderAnalytics
import app.analytics8.PlaceAnalytics
import app.category.CategoryDishesLoader
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.PlaceStateMapper
import app.order.basket.RestaurantBasketDelegate
import app.order.basket.RestaurantBasketInteractor
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.place.view.PlaceView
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
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import place.PlaceBannerMapper
import place.PlaceInfoFormatter
import place.PlaceRepository
import place.StoriesMapper

/**
 * The object is itself a function taking a Module, so it can be passed wherever a
 * module-configuring lambda is expected. Calling it registers every definition below on that
 * module.
 */
object PlaceModuleDefinition : (Module) -> Unit {
    /**
     * Each definition is a plain lambda held in a field, so loading the object builds nothing. A
     * body runs only when Koin resolves its type, and every get() inside it is looked up at that
     * moment.
     */
    private val PlaceFragmentDefinition: Definition<PlaceFragment> = {
        PlaceFragment()
    }
    private val PridelinFragmentFactory: Definition<PridelinFragment> = {
        PridelinFragment()
    }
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
    private val PlaceChainFragmentFactory: Definition<PlaceChainFragment> = {
        PlaceChainFragment()
    }
    private val TextFragmentDefinition: Definition<TextFragment> = {
        TextFragment()
    }
    private val TextOrderFragmentDefinition: Definition<TextOrderFragment> = {
        TextOrderFragment()
    }
    /**
     * A qualified get() finds only a definition registered under that same qualifier. An
     * unqualified get() for the same type looks for a separate, unqualified definition. The
     * parameter type at the call site must also match the definition's declared type or a bound
     * interface, otherwise resolution throws at runtime.
     */
    private val PlacePresenterDefinition: Definition<PlacePresenter> = {
        PlacePresenter(
            screenState = get(),
            productMapper = get(),
            placeRepository = get(PlaceModule.placeRepository),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            selfOpenedCoordinator = get(),
            coupleFramesCoordinator = get()
        )
    }
    /**
     * Registered as a factory, so every injection builds a new repository. Presenters that each
     * receive one do not share the same repository object.
     */
    private val ResponseMapperDefinition: Definition<PlaceRepository> = {
        PlaceRepository(
            placeService = get(),
            placeCache = get(),
            storiesMapper = get(PlaceModule.storiesMapper),
            bannerMapper = get(PlaceModule.bannersMapper),
            catalogRepository = get()
        )
    }

    private val PridelinPresenterDefinition: Definition<PridelinPresenter> = {
        PridelinPresenter(
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            catalogMapper = get(),
            placeRepository = get(PlaceModule.placeRepository),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            selfOpenedCoordinator = get(),
            coupleFramesCoordinator = get()
        )
    }
    private val RestaurantPresenterDefinition: Definition<RestaurantPresenter> = {
        RestaurantPresenter(
            screenStateMapper = get(PlaceModule.restaurantMapper),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketDelegate = get(PlaceModule.restaurantBasketDelegate),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            catalogMapper = get(),
            placeRepository = get(PlaceModule.placeRepository),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            basketRestoreInteractor = get(),
            audioPlayerHolder = get(),
            selfOpenedCoordinator = get()
        )
    }
    private val CategoriesPresenterDefinition: Definition<CategoriesPresenter> = {
        CategoriesPresenter(
            screenStateMapper = get(PlaceModule.restaurantMapper),
            placeRepository = get(PlaceModule.placeRepository),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketDelegate = get(PlaceModule.restaurantBasketDelegate),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            categoryDishesLoader = get(PlaceModule.categoryPaginationDelegate),
            categoryMapper = get(),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            basketRestoreInteractor = get(),
            audioPlayerHolder = get(),
            selfOpenedCoordinator = get()
        )
    }

    /**
     * Also a factory, so each presenter that takes this interactor gets its own copy. Each copy in
     * turn gets its own PlaceStateMapper through the restaurantMapper qualifier.
     */
    private val MenuDefinition: Definition<RestaurantBasketInteractor> = {
        RestaurantBasketInteractor(
            screenStateMapper = get(PlaceModule.restaurantMapper),
            basketRepository = get(),
            addonSelectionFactory = get(),
            basketStore = get()
        )
    }
    private val CatalogDefinition: Definition<RestaurantBasketDelegate> = {
        RestaurantBasketDelegate(
            basketRepository = get(),
            basketStore = get()
        )
    }
    private val CategoryFilterPresenterDefinition: Definition<CategoryFilterPresenter> = {
        CategoryFilterPresenter(
            dishFilterConfigProvider = get(),
            categoryFilterConfig = get(),
            placeRepository = get(PlaceModule.placeRepository),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketRestoreInteractor = get(),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            categoryMapper = get(),
            audioPlayerHolder = get()
        )
    }
    private val PlaceProductSearchPresenterFactory: Definition<PlaceProductSearchPresenter> = {
        PlaceProductSearchPresenter(
            place = get(),
            productMapper = get(PlaceModule.searchMapper),
            repository = get(PlaceModule.placeRepository),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketRestoreInteractor = get(),
            audioPlayerHolder = get(),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            placeSearchAnalytics = get(PlaceModule.PlaceSubModule.searchAnalytics),
            selfOpenedCoordinator = get()
        )
    }
    private val JalriToInfoPresenterFactory: Definition<JalriToInfoPresenter> = {
        JalriToInfoPresenter(
            placeRepository = get(PlaceModule.placeRepository)
        )
    }
    private val ShopPresenterFactory: Definition<ShopPresenter> = {
        ShopPresenter(
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            screenStateMapper = get(PlaceModule.restaurantMapper),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketDelegate = get(PlaceModule.restaurantBasketDelegate),
            categoryMapper = get(),
            branchShopMapper = get(PlaceModule.shopMapper),
            placeRepository = get(PlaceModule.placeRepository),
            categoryDishesLoader = get(PlaceModule.categoryPaginationDelegate),
            basketRestoreInteractor = get(),
            getCategoryFilterConfigFactory = get(),
            audioPlayerHolder = get(),
            selfOpenedCoordinator = get()
        )
    }
    private val CategoryPresenterFactory: Definition<CategoryPresenter> = {
        CategoryPresenter(
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            screenStateMapper = get(PlaceModule.restaurantMapper),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor),
            basketDelegate = get(PlaceModule.restaurantBasketDelegate),
            getCategoryFilterConfigFactory = get(),
            basketRestoreInteractor = get(),
            categoryDishesLoader = get(PlaceModule.categoryPaginationDelegate),
            audioPlayerHolder = get(),
            selfOpenedCoordinator = get(),
            appConfigRepository = get()
        )
    }
    /**
     * Each consumer resolving the categoryPaginationDelegate qualifier receives its own loader
     * instance. Several presenters and the view do this, and none of them share one loader.
     */
    private val PlaceSearchSourceFactory: Definition<CategoryDishesLoader> = {
        CategoryDishesLoader(
            categoryFilterConfiguration = get(),
            placeRepository = get()
        )
    }

    private val PlaceChainPresenterFactory: Definition<PlaceChainPresenter> =
        {
            PlaceChainPresenter(
                analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
                placeChainState = get(),
                placeInfoInteractor = get(PlaceModule.placeInteractor),
                selfOpenedCoordinator = get()
            )
        }
    /**
     * A new relay is made on every resolve, so two consumers that resolve it separately hold
     * different relay objects.
     */
    private val PlaceChainStateFactory: Definition<PlaceIdRelay> = {
        PlaceIdRelay()
    }

    private val TextPresenterFactory: Definition<TextPresenter> = {
        TextPresenter(
            branch = get(),
            placeState = get(),
            selfOpenedCoordinator = get(),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics)
        )
    }

    private val TextOrderPresenterFactory: Definition<TextOrderPresenter> = {
        TextOrderPresenter(
            branch = get(),
            placeState = get(),
            selfOpenedCoordinator = get(),
            analytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            authService = get()
        )
    }

    private val PlaceInteractorFactory: Definition<PlaceInfoFormatter> = {
        PlaceInfoFormatter(
            eventService = get(),
            repository = get()
        )
    }

    private val ServiceProviderFactory: Definition<StoriesMapper> = {
        StoriesMapper()
    }
    private val RepositoryProviderFactory: Definition<PlaceScreenStateMapper> = {
        PlaceScreenStateMapper(
            productMapper = get(),
            repository = get(PlaceModule.placeRepository),
            productPlaceAnalytics = get(PlaceModule.PlaceSubModule.placeAnalytics)
        )
    }

    private val ControllerProviderFactory: Definition<PlaceStateMapper> = {
        PlaceStateMapper(
            rotationCoordinator = get(),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            bannersMapper = get(PlaceModule.bannersMapper),
            productPlaceAnalytics = get(PlaceModule.PlaceSubModule.placeAnalytics)
        )
    }

    private val DefaultInstanceFactory: Definition<PlaceAddressMapper> = {
        PlaceAddressMapper(
            closedMapper = get()
        )
    }


    private val OrderPresenterDefinition: Definition<DeliveryOptionsMapper> ={
        DeliveryOptionsMapper(
            deliveryOptionsMapper = get(),
            productMapper = get(),
            searchMapper = get(PlaceModule.searchMapper),
            initialPlaceState = get(),
            placeState = get(),
            placeInfoInteractor = get(PlaceModule.placeInteractor),
            basketInteractor = get(PlaceModule.restaurantBasketInteractor)
        )
    }

    private val ScreenStateDefinition: Definition<PlaceBannerMapper> = {
        PlaceBannerMapper(
            placeInfoMapper = get(PlaceModule.placeInfoMapper)
        )
    }

    private val SessionDefinition: Definition<PlaceSearchMapper> = {
        PlaceSearchMapper(
            dishMapper = get(PlaceModule.dishMapper),
            shopMapper = get(PlaceModule.shopMapper),
            initialPlaceState = get(),
            placeState = get(),
        )
    }

    /**
     * getOrNull() leaves alcoToggleCreator null instead of throwing when no definition for it is
     * registered, so the mapper has to accept its absence. Every other argument here must resolve,
     * or construction throws.
     */
    private val RestaurantRepositoryDefinition: Definition<DishItemMapper> = {
        DishItemMapper(
            alcoToggleCreator = getOrNull(),
            initialPlaceState = get(),
            placeState = get(),
            repository = get(PlaceModule.placeRepository),
            productMapper = get(),
            toggleActionFactory = get(),
            getCategoryFilterConfigFactory = get()
        )
    }
    private val ConfigProviderDefinition: Definition<PlaceShopMapper> = {
        PlaceShopMapper(
            initialPlaceState = get(),
            placeState = get(),
            geoService = get(),
            productMapper = get()
        )
    }

    private val AnalyticsDefinition: Definition<PlaceScreenAnalytics> = {
        PlaceScreenAnalytics(
            analyticsHub = get(),
            analyticsProvider = get(),
            catalogRepository = get()
        )
    }
    private val DeepLinkDefinition: Definition<PlaceAnalytics> = {
        PlaceAnalytics(
            branchPlaceAnalytics = get(),
            commonPlaceAnalytics = get()
        )
    }
    private val LocalDataSourceDefinition: Definition<PlaceSearchAnalytics> ={
        PlaceSearchAnalytics(
            placeService = get()
        )
    }
    private val FilterConfigDefinition: Definition<OrderAnalytics> = {
        OrderAnalytics(
            locationRepository = get(),
            basketHolder = get(),
            basketInteractor = get(),
            analyticsHub = get(),
            appConfigRepository = get(),
            analyticsProvider = get(),
            basketItemMapper = get(),
            deliveryMethodRepository = get(),
            basketRestoreInteractor = get()
        )
    }

    /**
     * All of these arguments are resolved together when this view is requested. A single missing
     * definition throws at that point, not when the module is loaded. The qualified arguments must
     * stay in step with the qualifiers registered in defineModule.
     */
    private val ConnectivityAwareDefinition: Definition<PlaceView> = {
        PlaceView(
            order = get(),
            state = get(),
            myFoodsBeta = get(),
            deviceEventService = get(),
            shopOrder = get(),
            userRepository = get(),
            permissionsNotifier = get(),
            myFoodsPaywall = get(),
            discontinued = get(),
            netEventsObserver = get(),
            dishAlcoToggleView = get(),
            unwrappedComponent = get(),
            rxSchedulerFactory = get(),
            sttView = get(),
            shopMapFormatter = get(),
            myFoodsPassword = get(),
            longTextToggleView = get(),
            coupleFramesInfo = get(),
            displayShortUserId = get(),
            longTextToggleStates = get(),
            deliveryOptionsView = get(),
            placeInfoInteractor = get(PlaceModule.placeInteractor),
            bannersMapper = get(PlaceModule.bannersMapper),
            transferService = get(),
            selfOpenedCoordinator = get(),
            swipableCarousel = get(),
            filterConfigView = get(),
            coupleFramesCoordinator = get(),
            categoryDishesLoader = get(PlaceModule.categoryPaginationDelegate),
            analytics = get(PlaceModule.PlaceSubModule.orderAnalytics),
            authService = get(),
            dialogView = get(),
            pridelinInfoMapper = get(PlaceModule.pridelinInfoMapper),
            formattedOpingHours = get(),
            distanceFormatter = get(),
            placeAnalytics = get(PlaceModule.PlaceSubModule.placeAnalytics),
            deviceService = get()
        )
    }
    /**
     * Mixes qualified and unqualified lookups. Only the qualified ones are guaranteed to come from
     * definitions in this module, and each of those is built fresh for this instance.
     */
    private val PlaceScreenPresenterFactory: Definition<PlaceInfoSource> = {
        PlaceInfoSource(
            userService = get(),
            placeRepository = get(PlaceModule.placeRepository),
            analyticsProvider = get(),
            screenAnalytics = get(PlaceModule.PlaceSubModule.screenAnalytics),
            selfOpenedCoordinator = get(),
            permissionsNotifier = get(),
            deviceEventService = get(),
            locationRepository = get(),
            searchAnalytics = get(PlaceModule.PlaceSubModule.searchAnalytics),
            addressService = get(),
            orderAnalytics = get(PlaceModule.PlaceSubModule.orderAnalytics),
            placeInfoFormatter = get(PlaceModule.placeInfoMapper)
        )
    }

    /**
     * Delegates so that all registration stays in one private function.
     */
    override fun invoke(module: Module) {
        defineModule( module)
    }

    // Every definition is a factory; where the qualifier's type is an interface,
    // the definition is also bound to that interface.
    private fun defineModule( module: Module) {

        // Fragments are factories with no constructor arguments. Each resolve yields a new
        // fragment, so two requested instances never share state through the container.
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
        // Registration order does not matter. Definitions refer to each other only through lazy
        // get() calls made at resolve time, so a definition may depend on one registered further
        // down.
        module.factory(
            qualifier = PlaceModule.placePresenter,
            definition = PlacePresenterDefinition
        )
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
        module.factory(
            qualifier = PlaceModule.restaurantBasketInteractor,
            definition = MenuDefinition
        )

        module.factory(
            qualifier = PlaceModule.restaurantBasketDelegate,
            definition = CatalogDefinition
        )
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
        module.factory(
            qualifier = PlaceModule.jalriToInfoPresenter,
            definition = JalriToInfoPresenterFactory
        )
        module.factory(
            qualifier = PlaceModule.shopPresenter,
            definition = ShopPresenterFactory
        )
        module.factory(
            qualifier = PlaceModule.categoryPresenter,
            definition = CategoryPresenterFactory
        )
        module.factory(
            qualifier = PlaceModule.categoryPaginationDelegate,
            definition = PlaceSearchSourceFactory
        )
        module.factory(
            qualifier = PlaceModule.placeChainPresenter,
            definition = PlaceChainPresenterFactory
        )
        // The qualifier is read once into a local, so the same object supplies both the
        // registration key and the type checked below.
        val textOrderPresenterQualifier = PlaceModule.textOrderPresenter
        module.factory(
            qualifier = textOrderPresenterQualifier,
            definition = TextOrderPresenterFactory
        ).apply {
            // The definition's primary type is the concrete class from its Definition. Without
            // this bind, a request for the qualifier's interface type under this qualifier would
            // find no match. The check runs when the module is loaded. If the qualifier's type is
            // a class, no extra binding is added.
            if (textOrderPresenterQualifier.type.java.isInterface) {
                bind(textOrderPresenterQualifier.type)
            }
        }
        module.factory(
            qualifier = PlaceModule.placeChainNavigator,
            definition = PlaceChainStateFactory
        )
        module.factory(
            qualifier = PlaceModule.textPresenter,
            definition = TextPresenterFactory
        )
        module.factory(
            qualifier = PlaceModule.placeInfoMapper,
            definition = PlaceInteractorFactory
        )
        module.factory(
            qualifier = PlaceModule.storiesMapper,
            definition = ServiceProviderFactory
        )
        module.factory(
            qualifier = PlaceModule.pridelinInfoMapper,
            definition = RepositoryProviderFactory
        )
        module.factory(
            qualifier = PlaceModule.restaurantMapper,
            definition = ControllerProviderFactory
        )
        // Same conditional binding as above. PlaceAddressMapper is reachable through the
        // closedMapper qualifier's interface type only when that type is an interface.
        val closedMapperQualifier = PlaceModule.closedMapper
        module.factory(
            qualifier = closedMapperQualifier,
            definition = DefaultInstanceFactory
        ).apply {
            if (closedMapperQualifier.type.java.isInterface) {
                bind(closedMapperQualifier.type)
            }
        }
        module.factory(
            qualifier = PlaceModule.deliveryMapper,
            definition = OrderPresenterDefinition
        )
        module.factory(qualifier = PlaceModule.bannersMapper, definition = ScreenStateDefinition)
        module.factory(qualifier = PlaceModule.searchMapper, definition = SessionDefinition)
        module.factory(
            qualifier = PlaceModule.dishMapper,
            definition = RestaurantRepositoryDefinition
        )
        module.factory(
            qualifier = PlaceModule.shopMapper,
            definition = ConfigProviderDefinition
        )
        module.factory(
            qualifier = PlaceModule.PlaceSubModule.screenAnalytics,
            definition = AnalyticsDefinition
        )
        // placeAnalytics is the qualifier most presenters resolve here. If this binding is
        // dropped, every get(PlaceModule.PlaceSubModule.placeAnalytics) that asks for the
        // interface type fails at resolve time.
        val placeAnalyticsQualifier = PlaceModule.PlaceSubModule.placeAnalytics
        module.factory(
            qualifier = placeAnalyticsQualifier,
            definition = DeepLinkDefinition
        ).apply {
            if (placeAnalyticsQualifier.type.java.isInterface) {
                bind(placeAnalyticsQualifier.type)
            }
        }
        module.factory(
            qualifier = PlaceModule.PlaceSubModule.searchAnalytics,
            definition = LocalDataSourceDefinition
        )
        // OrderAnalytics takes only unqualified dependencies. Its own instance is reachable
        // through the orderAnalytics qualifier, which PlaceView and PlaceInfoSource use.
        val orderAnalyticsQualifier = PlaceModule.PlaceSubModule.orderAnalytics
        module.factory(
            qualifier = orderAnalyticsQualifier,
            definition = FilterConfigDefinition
        ).apply {
            if (orderAnalyticsQualifier.type.java.isInterface) {
                bind(orderAnalyticsQualifier.type)
            }
        }
        // PlaceView is registered under placeLayoutController. Consumers must use that qualifier,
        // or its interface type when one is bound, because asking for PlaceView without a
        // qualifier does not reach this definition.
        val placeLayoutControllerQualifier = PlaceModule.placeLayoutController
        module.factory(
            qualifier = placeLayoutControllerQualifier,
            definition = ConnectivityAwareDefinition
        ).apply {
            if (placeLayoutControllerQualifier.type.java.isInterface) {
                bind(placeLayoutControllerQualifier.type)
            }
        }
        // PlaceInfoSource sits under placeInteractor. PlaceChainPresenter, DeliveryOptionsMapper
        // and PlaceView each resolve it separately and therefore hold different instances.
        val placeInteractorQualifier = PlaceModule.placeInteractor
        module.factory(
            qualifier = placeInteractorQualifier,
            definition = PlaceScreenPresenterFactory
        ).apply {
            if (placeInteractorQualifier.type.java.isInterface) {
                bind(placeInteractorQualifier.type)
            }
        }
    }
}
