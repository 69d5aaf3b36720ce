/*
 * Registers one Koin module holding the place screens' fragments and presenters: chain, place,
 * shop, text, pridelin, restaurant, category, category filter, categories and product search. It
 * also registers the mappers, basket delegates and analytics those screens use. Every definition
 * here is a factory or a fragment entry, and none is a single. Each resolution therefore builds a
 * new object and a new tree of the keyed objects under it. Values tied to one screen arrive as
 * positional parameters: place ids, the place screen's PlaceRepository, a PlaceIdRelay and
 * category lists. App-wide services are resolved from AppDependencies, UiDependencies,
 * AppInjections, Dependencies and FeatureFlagInjections.
 */
@file:JvmName("PlaceModule2")

package app.di.place

import app.di3.AppDependencies as UiDependencies
import app.di5.AppDependencies
import app.di6.FeatureFlagInjections
import app.analytics.place.PlaceSearchAnalytics
import app.analytics8.PlaceAnalytics
import app.category.CategoryDishesLoader
import app.order.basket.BasketInteractor
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.order.basket.RestaurantBasketDelegate
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.PlaceStateMapper
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.place.view.PlaceFragment2
import app.place.view.PlaceWhitelabelView
import app.placeorder.PlaceInfoInteractor
import app.places.PlaceListDecorator
import app.places.PlaceMapper
import app.places.state.PlaceScreenStateMapper
import app.view.category.PlaceShopMapper
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import com.talvovan.app.screens.place.chain.PlaceChainPresenter
import com.talvovan.app.screens.place.pridelin.PridelinFragment
import com.talvovan.app.screens.place.pridelin.PridelinPresenter
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.place.restaurant.RestaurantPresenter
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.app.screens.place.restaurant.categories.CategoriesPresenter
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import com.talvovan.app.screens.place.shop.ShopFragment
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterPresenter
import com.talvovan.app.screens.place.shop.ShopPresenter
import com.talvovan.app.screens.place.shop.category.CategoryPresenter
import com.talvovan.app.screens.place.text.TextFragment
import com.talvovan.app.screens.place.text.TextPresenter
import di.AppInjections
import di2.Dependencies
import di3.ConfiguratorHolder
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import place.PlaceBannerMapper
import place.PlaceInfoFormatter
import place.PlaceRepository
import place.StoriesMapper

/**
 * factory entries build a new object on every resolution. fragment entries are created through
 * Koin's FragmentFactory. Each presenter is registered under its PlaceModule key, which its
 * fragment resolves with the screen's parameters.
 */
val module = module {
    // Every PlaceChainFragment built here gets its own new PlaceIdRelay, so two chain screens
    // never share a relay.
    fragment { PlaceChainFragment(placeChainNavigator = PlaceIdRelay()) }

    // Only the initial place id and the chain navigator come from the caller's KoinArgs. This lets
    // the presenter use the same navigator object its fragment holds. Every other dependency is
    // resolved from app-wide holders each time the presenter is built.
    factory(PlaceModule.PLACE_CHAIN_PRESENTER) { (args: PlaceChainPresenter.KoinArgs) ->
        PlaceChainPresenter(
            initialPlaceId = args.initialPlaceId,
            appEventsProvider = AppDependencies.appEventsProvider.resolve(),
            placeChainNavigator = args.placeChainNavigator,
            basketRepository = AppDependencies.basketRepository.resolve(),
            checkoutRepository = AppDependencies.checkoutRepository.resolve(),
            userAddressRepository = AppDependencies.userAddressRepository.resolve(),
            scheduler = AppDependencies.schedulersProvider.resolve(),
            navigator = AppInjections.router.resolve(),
            localRepository = AppDependencies.localRepository.resolve(),
            moneyAmountFormatter = AppDependencies.moneyFormatter.resolve(),
            basketButtonAnalytics = Dependencies.TAP_BAR_ANALYTICS_SENDER.resolve(),
        )
    }

    // The fragment is handed a repository and a layout controller straight from their factory
    // keys. Each PlaceFragment instance therefore gets its own PlaceRepository and its own
    // controller object.
    fragment {
        PlaceFragment(
            toast = UiDependencies.TALVOVAN_TOAST.resolve(),
            placeRepository = PlaceModule.PLACE_REPOSITORY.resolve(),
            placeLayoutController = PlaceModule.PLACE_LAYOUT_CONTROLLER.resolve()
        )
    }

    // Chosen on every resolution: a valid configurator InputField gives the whitelabel view,
    // otherwise PlaceFragment2.
    factory(PlaceModule.PLACE_LAYOUT_CONTROLLER) {
        // The configurator is checked when the controller is resolved, which happens as the
        // fragment is constructed. A fragment that already exists keeps its variant even if the
        // configurator's validity later changes; only a newly built fragment can get the other
        // one.
        if (ConfiguratorHolder.configurator.resolve().isValid) PlaceWhitelabelView() else PlaceFragment2()
    }

    // A factory, so each place screen gets its own repository and hands it to its children.
    factory(PlaceModule.PLACE_REPOSITORY) {
        // The repository is given the app events consumer at construction. Screens that should see
        // the same place data must be passed this one instance as a parameter, because resolving
        // the key again builds a separate repository.
        PlaceRepository(appEventsConsumer = AppDependencies.appEventsConsumer.resolve())
    }

    // Callers supply extraPlaceId, placeRepository and placeChainNavigator through KoinArgs.
    // extraPlaceId is forwarded with parametersOf to PLACE_INTERACTOR, whose definition reads it
    // as a PlaceScreenId, so it must have that type. The analytics come from the CATEGORY key, so
    // this presenter gets its own PlaceScreenAnalytics instance.
    factory(PlaceModule.PLACE_PRESENTER) { (args: PlacePresenter.KoinArgs) ->
        PlacePresenter(
            interactor = PlaceModule.PLACE_INTERACTOR.resolve(parameters = { parametersOf(args.extraPlaceId) }),
            userAddressRepository = AppDependencies.userAddressRepository.resolve(),
            placeRepository = args.placeRepository,
            resultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            navigator = AppInjections.router.resolve(),
            placeChainNavigator = args.placeChainNavigator,
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            addressPickerDelegate = UiDependencies.ADDRESS_PICKER_DELEGATE.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            appResources = AppDependencies.appResources.resolve(),
        )
    }

    // The single positional parameter is the PlaceScreenId. In this module it is supplied only by
    // PLACE_PRESENTER, and each resolution also builds a new PlaceInfoFormatter chain.
    factory(PlaceModule.PLACE_INTERACTOR) { (placeId: PlaceScreenId) ->
        PlaceInfoInteractor(
            placeId = placeId,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeInfoMapper = PlaceModule.PLACE_INFO_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            localRepository = AppDependencies.localRepository.resolve(),
        )
    }

    // The formatter is used by PlaceInfoInteractor and, inside PRIDELIN_INFO_MAPPER, by
    // PlaceMapper. Each use resolves its own formatter and with it its own StoriesMapper.
    factory(PlaceModule.PLACE_INFO_MAPPER) {
        PlaceInfoFormatter(
            resources = AppDependencies.appResources.resolve(),
            storiesMapper = PlaceModule.STORIES_MAPPER.resolve()
        )
    }

    // The stories mapper is given the runtime behaviour flags, so what it produces can depend on
    // feature flags read through that object.
    factory(PlaceModule.STORIES_MAPPER) { StoriesMapper(FeatureFlagInjections.runtimeBehavior.resolve()) }

    // The banner mapper needs only app resources. It is resolved separately by the shop mapper,
    // the text presenter, the pridelin state mapper and the restaurant mapper.
    factory(PlaceModule.BANNERS_MAPPER) { PlaceBannerMapper(AppDependencies.appResources.resolve()) }

    // The CATEGORY key gives a new PlaceScreenAnalytics on each resolution. A presenter and the
    // basket delegate it resolves therefore hold different analytics instances.
    factory(PlaceModule.PlaceSubModule.CATEGORY) { PlaceScreenAnalytics() }

    // ShopFragment has no constructor dependencies; its presenter is resolved through
    // SHOP_PRESENTER.
    fragment { ShopFragment() }

    // Callers pass the place id first and the place screen's repository second.
    factory(PlaceModule.SHOP_PRESENTER) { (placeId: String, placeRepository: PlaceRepository) ->
        ShopPresenter(
            placeId = placeId,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeRepository = placeRepository,
            basketRepository = AppDependencies.basketRepository.resolve(),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            infoMapper = PlaceModule.SHOP_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            appResources = AppDependencies.appResources.resolve(),
        )
    }

    // The shop mapper combines the closed, delivery, banner and search mappers. RESTAURANT_MAPPER
    // uses the same four plus a dish mapper.
    factory(PlaceModule.SHOP_MAPPER) {
        PlaceShopMapper(
            closedMapper = PlaceModule.CLOSED_MAPPER.resolve(),
            deliveryMapper = PlaceModule.DELIVERY_MAPPER.resolve(),
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            searchMapper = PlaceModule.SEARCH_MAPPER.resolve()
        )
    }

    // The mapper takes no dependencies. Both SHOP_MAPPER and RESTAURANT_MAPPER resolve it, and
    // each gets a separate instance.
    factory(PlaceModule.CLOSED_MAPPER) { PlaceAddressMapper() }

    // The delivery options mapper reads the runtime behaviour flags as well as resources. It is
    // shared by key with the shop mapper, the text presenter and the restaurant mapper.
    factory(PlaceModule.DELIVERY_MAPPER) {
        DeliveryOptionsMapper(
            resources = AppDependencies.appResources.resolve(),
            runtimeBehavior = FeatureFlagInjections.runtimeBehavior.resolve()
        )
    }

    // The search mapper needs only app resources.
    factory(PlaceModule.SEARCH_MAPPER) { PlaceSearchMapper(AppDependencies.appResources.resolve()) }

    // TextFragment has no constructor dependencies; its presenter comes from TEXT_PRESENTER.
    fragment { TextFragment() }

    // The only positional parameter is the place screen's repository. This presenter resolves the
    // delivery and banner mappers directly rather than going through SHOP_MAPPER.
    factory(PlaceModule.TEXT_PRESENTER) { (placeRepository: PlaceRepository) ->
        TextPresenter(
            placeRepository = placeRepository,
            basketRepository = AppDependencies.basketRepository.resolve(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            deliveryMapper = PlaceModule.DELIVERY_MAPPER.resolve(),
            navigator = AppInjections.router.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve()
        )
    }

    // The category list comes from the fragment's arguments.
    factory(PlaceModule.CATEGORY_FILTER_PRESENTER) { (categories: List<CategoryItemData>) ->
        CategoryFilterPresenter(categories)
    }

    // Parameter order is the category list, then the place screen's repository.
    factory(PlaceModule.CATEGORIES_PRESENTER) { (categories: List<CategoryItemData>, placeRepository: PlaceRepository) ->
        CategoriesPresenter(
            categories = categories,
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            placeRepository = placeRepository
        )
    }

    // Parameter order is place id, hint, then the place screen's repository.
    factory(PlaceModule.SEARCH_PRESENTER) { (placeId: String, hint: String, placeRepository: PlaceRepository) ->
        PlaceProductSearchPresenter(
            placeId = placeId,
            hint = hint,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeRepository = placeRepository,
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.SEARCH.resolve(),
            navigator = AppInjections.router.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }

    // The delegate resolves its own BasketInteractor and CATEGORY analytics. It is resolved by the
    // search presenter, the category presenter, the pagination loader and the restaurant
    // presenter. CategoryPresenter and the CategoryDishesLoader it receives each resolve one, so
    // they hold two separate delegates.
    factory(PlaceModule.RESTAURANT_BASKET_DELEGATE) {
        RestaurantBasketDelegate(
            basketInteractor = PlaceModule.RESTAURANT_BASKET_INTERACTOR.resolve(),
            screenResultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve()
        )
    }

    // The interactor combines the basket repository, a dish mapper and the router. Every delegate
    // resolution builds a new interactor.
    factory(PlaceModule.RESTAURANT_BASKET_INTERACTOR) {
        BasketInteractor(
            basketRepository = AppDependencies.basketRepository.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve(),
            navigator = AppInjections.router.resolve()
        )
    }

    // The dish mapper draws on the local repository, resources and the money formatter. It is used
    // by the basket interactor, the search presenter, the pagination loader, PlaceMapper and the
    // restaurant mapper.
    factory(PlaceModule.DISH_MAPPER) {
        DishItemMapper(
            localRepository = AppDependencies.localRepository.resolve(),
            resources = AppDependencies.appResources.resolve(),
            moneyFormatter = AppDependencies.moneyFormatter.resolve()
        )
    }

    // The SEARCH analytics key is resolved only by PLACE PRODUCT search, through SEARCH_PRESENTER;
    // every other presenter here uses CATEGORY.
    factory(PlaceModule.PlaceSubModule.SEARCH) { PlaceSearchAnalytics() }

    // Each PridelinFragment gets a new PlaceListDecorator as its list item mapper delegate.
    fragment { PridelinFragment(placeListItemMapperDelegate = PlaceListDecorator()) }

    // Parameter order is place id, the chain's relay, then the place screen's repository.
    factory(PlaceModule.PRIDELIN_PRESENTER) { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        PridelinPresenter(
            placeId = placeId,
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            placeRepository = placeRepository,
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            placeChainNavigator = placeIdRelay,
            pridelinInfoMapper = PlaceModule.PRIDELIN_INFO_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.router.resolve(),
            screenResultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
        )
    }

    // PlaceMapper is built inline from a new info formatter and dish mapper, because it has no key
    // of its own in this module.
    factory(PlaceModule.PRIDELIN_INFO_MAPPER) {
        PlaceScreenStateMapper(
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            placeListInfoMapper = PlaceMapper(PlaceModule.PLACE_INFO_MAPPER.resolve(), PlaceModule.DISH_MAPPER.resolve())
        )
    }

    // Callers pass the screen's arguments first and the place screen's repository second.
    factory(PlaceModule.CATEGORY_PRESENTER) { (args: CategoryPresenter.CategoryPresenterArgs, placeRepository: PlaceRepository) ->
        CategoryPresenter(
            args = args,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeRepository = placeRepository,
            paginationDelegate = PlaceModule.CATEGORY_PAGINATION_DELEGATE.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceAnalytics(PlaceAnalytics.KoinArgs(args.parentCategoryId, args.rootCategoryName)),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.router.resolve()
        )
    }

    // Each screen gets its own loader, so paging positions are never shared.
    factory(PlaceModule.CATEGORY_PAGINATION_DELEGATE) {
        // The loader resolves its own basket delegate and dish mapper, separate from those held by
        // the CategoryPresenter that receives it.
        CategoryDishesLoader(
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve()
        )
    }

    // RestaurantFragment has no constructor dependencies; its presenter comes from
    // RESTAURANT_PRESENTER.
    fragment { RestaurantFragment() }

    // Parameter order is place id, the chain's relay, then the place screen's repository.
    factory(PlaceModule.RESTAURANT_PRESENTER) { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        RestaurantPresenter(
            placeId = placeId,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeRepository = placeRepository,
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            placeChainNavigator = placeIdRelay,
            restaurantInfoMapper = PlaceModule.RESTAURANT_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.router.resolve(),
            resultsBuffer = UiDependencies.SCREEN_RESULTS_BUFFER.resolve(),
        )
    }

    // This restaurant state mapper adds a dish mapper to the four mappers the shop mapper uses.
    // Each sub-mapper is resolved again by key, so none is shared with other presenters.
    factory(PlaceModule.RESTAURANT_MAPPER) {
        PlaceStateMapper(
            closedMapper = PlaceModule.CLOSED_MAPPER.resolve(),
            deliveryMapper = PlaceModule.DELIVERY_MAPPER.resolve(),
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            searchMapper = PlaceModule.SEARCH_MAPPER.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve()
        )
    }
}
