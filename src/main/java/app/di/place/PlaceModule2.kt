@file:JvmName("PlaceModule2")

package app.di.place

import app.place.analytics.PlaceScreenAnalytics
import app.order.basket.BasketInteractor
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.RestaurantBasketDelegate
import app.view.category.PlaceShopMapper
import app.place.chain.PlaceIdRelay
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.app.screens.place.pridelin.PridelinPresenter
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.place.restaurant.RestaurantPresenter
import com.talvovan.app.screens.place.restaurant.categories.CategoriesPresenter
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterPresenter
import com.talvovan.app.screens.place.text.TextFragment
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import di3.ConfiguratorHolder
import app.di5.AppDependencies
import app.di5.inject
import di.AppInjections
import app.di6.FeatureFlagInjections
import payment.input.InputField
import app.analytics10.EventSource
import app.analytics10.OrderAnalytics
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import place.PlaceBannerMapper
import place.PlaceRepository
import app.di.presenter.PresenterInjections
import app.analytics.place.PlaceSearchAnalytics
import app.analytics8.PlaceAnalytics
import ui.UiDependencies
import app.place.view.PlaceFragment2
import view.PlaceView
import app.place.view.PlaceWhitelabelView

/**
 * factory entries build a new object on every resolution. fragment entries are created through
 * Koin's FragmentFactory.
 */
val module = module {
    fragment {
        PlaceFragment(
            toast = UiDependencies.toast.inject(),
            repository = PlaceModule.placeRepository.inject<PlaceRepository>(),
            controller = PlaceModule.placeLayoutController.inject()
        )
    }

    // Chosen on every resolution, because this is a factory: a valid configurator InputField gives
    // the whitelabel view, otherwise PlaceFragment2. A change in isValid shows up on the next
    // injection.
    factory<PlaceView> {
        val interactor = ConfiguratorHolder.configurator.inject<InputField>()
        when {
            interactor.isValid -> PlaceWhitelabelView()
            else -> PlaceFragment2()
        }
    }

    factory {
        PlaceBannerMapper(
            appResources = AppDependencies.appResources.inject()
        )
    }
    factory {
        PlaceSearchMapper(
            appResources = AppDependencies.appResources.inject()
        )
    }
    factory {
        DeliveryOptionsMapper(
            resources = AppDependencies.appResources.inject(),
            spec = FeatureFlagInjections.runtimeBehavior.inject()
        )
    }
    factory {
        DishItemMapper(
            localSessionStore = AppDependencies.localRepository.inject(),
            appResources = AppDependencies.appResources.inject(),
            moneyFormatter = AppDependencies.moneyFormatter.inject()
        )
    }
    // Each mapper dependency is resolved anew, so this mapper shares no instances with other
    // injections.
    factory {
        PlaceShopMapper(
            addressMapper = PlaceModule.addressMapper.inject(),
            deliveryOptionsMapper = PlaceModule.deliveryOptionsMapper.inject(),
            bannerMapper = PlaceModule.bannerMapper.inject(),
            searchMapper = PlaceModule.searchMapper.inject()
        )
    }
    // A factory, so every injection builds a new repository. Presenters therefore receive one as a
    // parameter rather than injecting their own.
    factory {
        PlaceRepository(
            appEventsConsumer = AppDependencies.appEventsConsumer.inject()
        )
    }
    // Needs a PlacePresenter.Params parameter; resolving without it fails. Only placeId is
    // forwarded to the interactor. The repository and chain navigator are taken from args, so they
    // are shared with the caller.
    factory { (args: PlacePresenter.Params) ->
        PlacePresenter(
            interactor = PlaceModule.placeInteractor.inject(
                parameters = { parametersOf(args.placeId) }
            ),
            addressRepository = AppDependencies.userAddressRepository.inject(),
            placeRepository = args.placeRepository,
            screenResultsBuffer = UiDependencies.screenResultsBuffer.inject(),
            router = AppInjections.routerProvider.inject(),
            placeChainNavigator = args.placeChainNavigator,
            schedulersProvider = AppDependencies.schedulersProvider.inject(),
            analytics = PlaceModule.PlaceSubModule.analytics.inject(),
            addressPickerDelegate = UiDependencies.addressPickerDelegate.inject(),
            basketRepository = AppDependencies.basketRepository.inject(),
            appResources = AppDependencies.appResources.inject()
        )
    }
    fragment {
        RestaurantFragment()
    }
    factory {
        RestaurantBasketDelegate(
            interactor = PlaceModule.restaurantBasketInteractor.inject(),
            screenResultsBuffer = UiDependencies.screenResultsBuffer.inject(),
            schedulersProvider = AppDependencies.schedulersProvider.inject(),
            analytics = PlaceModule.PlaceSubModule.analytics.inject()
        )
    }
    // Koin matches these parameters by position, so callers must pass parametersOf(placeId,
    // placeIdRelay, placeRepository) in exactly this order. The repository comes from the caller,
    // so this presenter uses the caller's instance instead of a fresh factory one.
    factory { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        RestaurantPresenter(
            extraPlaceId = placeId,
            apiRepository = AppDependencies.apiRepository.inject(),
            placeRepository = placeRepository,
            promoRepository = AppDependencies.pendingPromoCodeRepository.inject(),
            basketDelegate = PlaceModule.restaurantBasketDelegate.inject(),
            navigationDelegate = UiDependencies.routeMapSelectorDelegate.inject(),
            placeIdRelay = placeIdRelay,
            infoPlaceMapper = PlaceModule.restaurantMapper.inject(),
            schedulersProvider = AppDependencies.schedulersProvider.inject(),
            analytics = PlaceModule.PlaceSubModule.analytics.inject(),
            appResources = AppDependencies.appResources.inject(),
            router = AppInjections.routerProvider.inject(),
            screenResultsBuffer = UiDependencies.screenResultsBuffer.inject()
        )
    }
    // Same positional contract as RestaurantPresenter: placeId, relay, then the caller's
    // repository.
    factory { (placeId: String, placeIdRelay: PlaceIdRelay, placeRepository: PlaceRepository) ->
        PridelinPresenter(
            extraPlaceId = placeId,
            apiRepository = AppDependencies.apiRepository.inject(),
            basketRepository = AppDependencies.basketRepository.inject(),
            placeRepository = placeRepository,
            promoRepository = AppDependencies.pendingPromoCodeRepository.inject(),
            placeIdRelay = placeIdRelay,
            screenStateMapper = PlaceModule.pridelinInfoMapper.inject(),
            schedulersProvider = AppDependencies.schedulersProvider.inject(),
            analytics = PlaceModule.PlaceSubModule.analytics.inject(),
            appResources = AppDependencies.appResources.inject(),
            placeListViewMapper = PresenterInjections.placeListViewMapper.inject(),
            router = AppInjections.routerProvider.inject(),
            screenResultsBuffer = UiDependencies.screenResultsBuffer.inject()
        )
    }
    // Items are star-projected, so their element type is not checked here. Parameter order is
    // items, then repository.
    factory { (items: List<*>, placeRepository: PlaceRepository) ->
        CategoriesPresenter(
            items = items,
            analytics = PlaceModule.PlaceSubModule.analytics.inject(),
            placeRepository = placeRepository
        )
    }
    factory { (items: List<*>) ->
        CategoryFilterPresenter(
            items = items
        )
    }

    factory { PlaceScreenAnalytics() }

    fragment { TextFragment() }

    fragment { TextOrderFragment() }

    // Needs PlaceAnalytics.Params at resolution; no default is supplied.
    factory { (params: PlaceAnalytics.Params) -> PlaceAnalytics(params) }

    factory { PlaceSearchAnalytics() }

    factory { BasketInteractor(
        basketRepository = AppDependencies.basketRepository.inject(),
        dishItemMapper = PlaceModule.dishItemMapper.inject(),
        router = AppInjections.routerProvider.inject()
    ) }

    // Needs an EventSource parameter; each resolution gets a new OrderAnalytics for that source.
    factory { (source: EventSource) -> OrderAnalytics(source) }
}
