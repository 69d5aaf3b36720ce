package com.talvovan.app.screens.place.shop

import android.app.Application
import app.analytics.di.AnalyticsDi
import app.basket2.DeliveryType
import app.events2.EventBus
import app.feature.FeatureChecker
import app.maps.navigation.MapsNavigationHelper
import app.order.basket.DeliveryOptionsMapper
import app.order.basket.PlaceAddressMapper
import app.order.basket.PlaceSearchMapper
import app.place.analytics.PlaceScreenAnalytics
import app.resources.AppResourcesImpl
import app.view.category.PlaceShopMapper
import app.view.category.PlaceShopView
import app.view.category.ScreenState
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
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
import org.robolectric.annotation.Config
import place.PlaceBannerMapper
import place.PlaceRepository
import testing.StubBackend
import testing.fake
import testing.trampoline

/** E3: a shop's catalogue comes from the server, a category opens its subcategories, and the visit is recorded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopJobTest {

    private val backend = StubBackend().loginAnonymous()

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private val states = mutableListOf<ScreenState>()
    private val opened = mutableListOf<List<SubcategoryItemData>>()

    private fun shop(placeId: String): ShopPresenter {
        val resources = AppResourcesImpl(backend.context)
        val place = backend.repository.getPlaceInfo("p-shop").blockingGet().placeInfo
        val places = PlaceRepository(fake { _, _ -> Unit })
        places.publishPlaceData(PlaceRepository.PlaceData(place, backend.home, null, null))
        return ShopPresenter(placeId, backend.repository, places,
            fake { name, _ -> if (name == "getEvents") Observable.never<Any>() else DeliveryType.DELIVERY },
            fake { _, _ -> Single.error<Any>(IllegalStateException("no promo")) },
            MapsNavigationHelper(backend.context, backend.router, resources, fake { n, _ -> error(n) }),
            PlaceShopMapper(PlaceAddressMapper(), DeliveryOptionsMapper(resources, FeatureChecker(emptyList())),
                PlaceBannerMapper(resources), PlaceSearchMapper(resources)),
            trampoline, PlaceScreenAnalytics(), resources
        ).apply {
            @Suppress("UNCHECKED_CAST")
            attachView(fake<PlaceShopView> { name, args ->
                if (name == "showState") states += args[0] as ScreenState
                if (name == "showSubcategories") opened += args[4] as List<SubcategoryItemData>
            })
        }
    }

    @Test
    fun catalogueLoadsAndACategoryOpensItsSubcategories() {
        val presenter = shop("p-shop")
        // The server pages the categories by two.
        assertEquals(listOf("cat-dairy", "cat-veg"), (states.last() as ScreenState.Success).topCategories.map { it.id })
        presenter.openSubcategory("cat-dairy", "Молочное")
        assertEquals(listOf("sub-milk", "sub-cheese"), opened.single().map { it.id })
        assertTrue(backend.requests.toString(), "GET /v1.6/places/p-shop/view" in backend.requests)
    }

    @Test
    fun catalogueTheServerCannotGiveEndsEmptyAndReportsNoVisit() {
        shop("p-gone")
        assertEquals(ScreenState.Empty, states.last())
        assertEquals(emptyList<String>(), backend.requests.filter { it.endsWith("/view") })
    }
}
