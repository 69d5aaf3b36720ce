package com.talvovan.app.screens.place

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.basket2.Basket
import app.basket2.DeliveryType
import app.events2.EventBus
import app.feature.FeatureChecker
import app.maps.navigation.MapsNavigationHelper
import app.navigation2.ScreenResults
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.DishItemMapper
import app.place.PlaceState
import app.place.PlaceStateView
import app.place.analytics.PlaceScreenAnalytics
import app.place.chain.PlaceIdRelay
import app.places.PlaceMapper
import app.places.state.PlaceScreenState
import app.places.state.PlaceScreenStateMapper
import app.places.state.PlacesView
import app.resources.AppResourcesImpl
import app.basket3.BasketRepositoryImpl
import app.cart.ImmediateCartUpdate
import app.order.basket.BasketInteractor
import app.payment.VibratorHelper
import app.product.view.DishSelection
import app.product.view.DishView
import app.analytics.place.PlaceSearchAnalytics
import app.order.basket.RestaurantBasketDelegate
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.order.basket.PlaceStateMapper
import app.order.basket.RestaurantState
import app.order.basket.RestaurantView
import com.talvovan.app.screens.place.pridelin.PridelinPresenter
import com.talvovan.app.screens.place.restaurant.RestaurantPresenter
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import restaurant.menu.MenuState
import restaurant.menu.RestaurantMenuView
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.app.screens.product.ProductPresenter
import com.talvovan.app.view.ProductButtonView
import dialogs.DialogTag
import io.reactivex.functions.Consumer
import ru.pridanor.core.data.model.etc.Location
import app.analytics7.ProductAnalytics
import com.talvovan.app.screens.place.text.TextPresenter
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import place.PlaceBannerMapper
import place.PlaceInfoFormatter
import place.PlaceRepository
import place.StoriesMapper
import ru.pridanor.core.data.model.responses.places.Place
import testing.StubBackend
import testing.fake
import testing.trampoline

/** E2 (a restaurant menu), E4 (a search in one place's menu), E5 (a food court's places), E6 (a text-only place) and E8 (a dish card), each on the place the server gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceMenuJobsTest {

    private val backend = StubBackend().loginAnonymous()
    private val resources = AppResourcesImpl(backend.context)
    private val deliveries = mutableListOf<Pair<String, DeliveryType>>()
    private val basket = fake<app.basket3.BasketRepository> { name, args ->
        when (name) {
            "getEvents" -> Observable.never<Any>()
            "getState" -> Basket()
            "getDeliveryType" -> DeliveryType.DELIVERY
            "updateDeliveryForPlace" -> deliveries += (args[0] as Place).id to args[1] as DeliveryType
            else -> error(name)
        }
    }
    private val noPromo = fake<promo.PromoRepository> { _, _ -> Single.error<Any>(IllegalStateException("no promo")) }

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun placeData(id: String) = PlaceRepository(fake { _, _ -> Unit }).apply {
        publishPlaceData(PlaceRepository.PlaceData(backend.repository.getPlaceInfo(id).blockingGet().placeInfo, backend.home, null, null))
    }

    @Test
    fun foodCourtListsItsPlacesAndATapOpensOne() { // E5
        val states = mutableListOf<PlaceScreenState>()
        val chosen = PlaceIdRelay()
        val opened = chosen.placeIds.test()
        val formatter = PlaceInfoFormatter(resources, StoriesMapper(FeatureChecker(emptyList())))
        val mapper = PlaceScreenStateMapper(PlaceBannerMapper(resources),
            PlaceMapper(formatter, DishItemMapper(backend.session, resources, fake { _, _ -> "" })))
        val presenter = PridelinPresenter("p-foodcourt", backend.repository, basket, placeData("p-foodcourt"), noPromo, chosen,
            mapper, trampoline, PlaceScreenAnalytics(), resources, backend.router, ScreenResults())
        presenter.attachView(fake<PlacesView> { name, args -> if (name == "showState") states += args[0] as PlaceScreenState })
        idle()
        val sections = (states.last() as PlaceScreenState.Success).sortedPlaces
        val places = sections.openedItems + sections.preorder + sections.openSoon
        assertEquals(setOf("p-shawarma", "p-burger"), places.map { it.id }.toSet())
        presenter.onItemClicked(places.first { it.isAvailable })
        opened.assertValue(places.first { it.isAvailable }.id)
        assertTrue(backend.requests.toString(), "GET /v1.6/places/p-foodcourt/view" in backend.requests)
    }

    @Test
    fun textPlaceLoadsAndTakeawayIsSetOnTheBasket() { // E6
        val states = mutableListOf<PlaceState>()
        val presenter = TextPresenter(placeData("p-pharmacy"), basket, backend.repository,
            MapsNavigationHelper(backend.context, backend.router, resources, fake { n, _ -> error(n) }),
            DeliveryOptionsMapper(resources, FeatureChecker(emptyList())), backend.router, PlaceScreenAnalytics(),
            PlaceBannerMapper(resources), fake { _, _ -> Single.just(app.promo3.PromoScope.NoPromo) })
        presenter.attachView(fake<PlaceStateView> { name, args -> if (name == "showState") states += args[0] as PlaceState })
        idle()
        assertEquals("p-pharmacy", (states.last() as PlaceState.Success).place.id)
        presenter.onTakeawayClicked()
        assertEquals(listOf("p-pharmacy" to DeliveryType.TAKEAWAY), deliveries)
        assertTrue(backend.requests.toString(), "GET /v1.6/places/p-pharmacy/view" in backend.requests)
    }

    @Test
    fun dishCardWaitsForTheRequiredAddonThenAddsTheChosenAmount() { // E8
        val dish = backend.api.getPlaceServices("p-pizza", false).blockingGet().categories
            .flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-margherita" }
        val addresses = backend.addresses(backend.home)
        val realBasket = BasketRepositoryImpl(backend.api, backend.session, addresses, trampoline)
        val selections = mutableListOf<DishSelection>()
        val buttons = mutableListOf<ProductButtonView.State>()
        val at = Location(55.75, 37.61)
        val presenter = ProductPresenter(dish, "Пицца", DishPlaceInfo("p-pizza", null, "Pizza", at, at, false), "tag_menu",
            realBasket, ProductAnalytics(), backend.router, backend.session, fake { _, _ -> "" },
            BasketInteractor(realBasket, DishItemMapper(backend.session, resources, fake { _, _ -> "" }), backend.router),
            ImmediateCartUpdate("Пицца", Consumer { selections += it }), VibratorHelper(backend.context))
        presenter.attachView(fake<DishView> { name, args ->
            if (name == "showButtonState") buttons += args[0] as ProductButtonView.State
        })
        idle()
        assertEquals(ProductButtonView.State.Disabled, buttons.last())
        val size = dish.addonTypes!!.first { it.id == "at-size" }
        presenter.selectSingleAddon(size.addons.first { it.id == "ad-30" }, "at-size")
        idle()
        assertEquals(ProductButtonView.State.AddToBasket, buttons.last())
        presenter.addOne()
        presenter.addToBasket()
        idle()
        val added = selections.single() as DishSelection.CategorizedDish
        assertEquals(2, added.amount)
        assertEquals(listOf("ad-30"), added.dish.addonTypes!!.flatMap { it.addons }.filter { it.isSelected }.map { it.id })
        assertEquals("tag_menu", (backend.commands.last() as DialogTag).tag)
    }

    @Test
    fun searchInTheMenuFindsTheDishAndAddsItToTheBasket() { // E4
        val realBasket = BasketRepositoryImpl(backend.api, backend.session, backend.addresses(backend.home), trampoline)
        val dishes = DishItemMapper(backend.session, resources, fake { _, _ -> "" })
        val states = mutableListOf<MenuState>()
        val presenter = PlaceProductSearchPresenter("p-pizza", "", backend.repository, placeData("p-pizza"),
            RestaurantBasketDelegate(BasketInteractor(realBasket, dishes, backend.router), ScreenResults(), trampoline, PlaceScreenAnalytics()),
            dishes, trampoline, PlaceSearchAnalytics(), backend.router, resources)
        presenter.attachView(fake<RestaurantMenuView> { name, args -> if (name == "showState") states += args[0] as MenuState })
        presenter.onQueryChanged("кола")
        idle()
        val found = (states.last() as MenuState.Success).dishes
        assertEquals(listOf("d-cola"), found.map { it.id })
        presenter.onDishAddClick(found.single())
        idle()
        assertEquals(1, realBasket.getDishAmount(found.single().dish))
    }

    @Test
    fun restaurantMenuLoadsByCategoryAndItsPlusAndMinusChangeTheBasket() { // E2
        val realBasket = BasketRepositoryImpl(backend.api, backend.session, backend.addresses(backend.home), trampoline)
        val dishes = DishItemMapper(backend.session, resources, fake { _, _ -> "" })
        val states = mutableListOf<RestaurantState>()
        val presenter = RestaurantPresenter("p-pizza", backend.repository, placeData("p-pizza"), noPromo,
            RestaurantBasketDelegate(BasketInteractor(realBasket, dishes, backend.router), ScreenResults(), trampoline, PlaceScreenAnalytics()),
            MapsNavigationHelper(backend.context, backend.router, resources, fake { _, _ -> Observable.never<Any>() }), PlaceIdRelay(),
            PlaceStateMapper(PlaceAddressMapper(), DeliveryOptionsMapper(resources, FeatureChecker(emptyList())),
                PlaceBannerMapper(resources), PlaceSearchMapper(resources), dishes),
            trampoline, PlaceScreenAnalytics(), resources, backend.router, ScreenResults())
        presenter.attachView(fake<RestaurantView> { name, args -> if (name == "showState") states += args[0] as RestaurantState })
        idle()
        val menu = (states.last() as RestaurantState.Success).categoriesWithDishes
        assertEquals(listOf("sub-classic", "sub-cold"), menu.map { it.category.id })
        val cola = menu.flatMap { it.dishes }.first { it.id == "d-cola" }
        presenter.onDishAddClicked(cola)
        presenter.onDishAddClicked(cola)
        idle()
        assertEquals(2, realBasket.getDishAmount(cola.dish))
        presenter.onDishCountChanged(cola)
        idle()
        assertEquals(1, realBasket.getDishAmount(cola.dish))
    }
}
