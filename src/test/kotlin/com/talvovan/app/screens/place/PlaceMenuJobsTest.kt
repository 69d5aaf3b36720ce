/*
 * Checks the place screens, mostly through the running app against the shared test server. The
 * companion's helpers open a place from the home search, wait for a list row by its text and wait
 * for the place's basket button; SearchJobTest uses rowOf too. Every check that waits goes through
 * AppUser.eventually, which takes a failure message and a block whose null result means not yet.
 * PlaceMenuSearchTest runs the menu search presenter alone on a StubBackend, with a fake view that
 * records the states it is shown.
 */
package com.talvovan.app.screens.place

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics.place.PlaceSearchAnalytics
import app.basket3.BasketRepositoryImpl
import app.events2.EventBus
import app.navigation2.ScreenResults
import app.order.basket.BasketInteractor
import app.order.basket.DishItemMapper
import app.order.basket.RestaurantBasketDelegate
import app.place.analytics.PlaceScreenAnalytics
import app.resources.AppResourcesImpl
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import place.PlaceRepository
import restaurant.menu.MenuState
import restaurant.menu.RestaurantMenuView
import testing.StubBackend
import testing.fake
import testing.trampoline
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.main.search.SearchFragment
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import com.talvovan.app.screens.place.pridelin.PridelinFragment
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.place.text.TextFragment
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import com.talvovan.app.screens.product.ProductFragment
import com.talvovan.client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/**
 * A restaurant menu (its info's like kept after Back, the menu search with no hits and its Cancel, the header's Back), a food court's places, a text-only place and a dish card from the app's start
 * by taps; the place's basket button shows what the server's verify answered after each change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceMenuJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()

        /** From the main screen's search row: the query [place], then its row. */
        fun openPlace(main: Activity, place: String) {
            val home = AppUser.fragment<MainFragment>(main).requireView()
            val rows = AppUser.recycler(home)!!
            val search = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == R.id.itemRestaurantSearch }
            AppUser.tap(rows.findViewHolderForAdapterPosition(search)!!.itemView)
            AppUser.idle()
            val found = AppUser.fragment<SearchFragment>(main).requireView()
            found.findViewById<EditText>(R.id.query)!!.setText(place)
            // performClick goes to the row's own click listener, and then the looper is idled so
            // the place screen can open.
            rowOf(found, place, found.findViewById(R.id.list)!!).performClick()
            AppUser.idle()
        }

        /** The row showing [text] once it is drawn. */
        fun rowOf(screen: View, text: String, list: RecyclerView = AppUser.recycler(screen)!!): View =
            AppUser.eventually({ runCatching { AppUser.row(screen, text, list) }.exceptionOrNull().toString() }) {
                runCatching { AppUser.row(screen, text, list) }.getOrNull()
            }

        /** The place's basket button, once it shows [count] dishes: its texts. */
        fun basketButton(main: Activity, count: String): List<String> =
            AppUser.eventually({ AppUser.screenTexts(main).toString() }) {
                AppUser.fragment<PlaceChainFragment>(main).requireView().findViewById<View>(R.id.basketButton)!!
                    .takeIf { it.isShown && it.isEnabled }?.let(AppUser::texts)?.takeIf { count in it }
            }
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun restaurantMenuAddsDishesAndThePlacesBasketButtonFollowsEachChange() {
        val main = AppUser.start()
        openPlace(main, "Пицца Маре")
        val menu = AppUser.fragment<RestaurantFragment>(main).requireView()
        AppUser.tap(rowOf(menu, "Кола 0,5 л"), R.id.add_bg)
        // One cola shows 120; after a second add 240, which is 2 × 120; after a remove, 120 again.
        assertTrue(basketButton(main, "1").any { "120" in it })
        AppUser.snap(main, "menu")
        AppUser.tap(rowOf(menu, "Кола 0,5 л"), R.id.add_bg)
        assertTrue(basketButton(main, "2").any { "240" in it })
        AppUser.tap(rowOf(menu, "Кола 0,5 л"), R.id.remove)
        assertTrue(basketButton(main, "1").any { "120" in it })
        // Every basket verify request the server received, across the class, was answered 200.
        assertTrue(AppServer.received("POST /v1.6/orders/basket/verify").all { "-> 200" in it })

        // A dish that is not available opens its notice over the menu; back returns to the menu.
        rowOf(menu, "Сок апельсиновый").performClick()
        // The lookup is for its effect only: the notice screen must be shown.
        AppUser.fragment<InfoFragment>(main)
        main.onBackPressed()
        AppUser.idle()
        assertTrue(AppUser.fragment<RestaurantFragment>(main).isVisible)
        // The place's info opens over the menu.
        AppUser.tap(AppUser.fragment<PlaceFragment>(main).requireView(), R.id.deliver_information)
        val info = AppUser.fragment<PlaceInfoFragment>(main).requireView()
        AppUser.snap(main, "info")
        // A like there reaches the server; Back closes the info and the menu shows the place as liked.
        AppUser.tap(rowOf(info, "Like"), R.id.like)
        // single means exactly one add to favorites in the whole class, since the server keeps its
        // received requests between tests.
        assertTrue(AppServer.received("POST /v1.6/places/favorites/add").single().contains("-> 200"))
        main.onBackPressed()
        AppUser.idle()
        assertTrue(AppUser.shown(main).map { it.javaClass.simpleName }.toString(), AppUser.shown(main).none { it is PlaceInfoFragment })
        assertTrue(AppUser.fragment<RestaurantFragment>(main).isVisible)
        val heart = AppUser.fragment<PlaceFragment>(main).requireView().findViewById<ImageView>(R.id.favorite)!!
        // The drawables are compared by their constant state, which is shared by drawables loaded
        // from the same resource.
        assertEquals(AppCompatResources.getDrawable(main, R.drawable.ic_like_selected)!!.constantState, heart.drawable.constantState)

        // The menu's search row; a query with no dish says that nothing was found.
        val rows = AppUser.recycler(menu)!!
        // The search row is found by its view type, scrolled into view and laid out before it is
        // tapped, because a row not yet laid out has no view holder.
        val searchRow = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == R.id.itemRestaurantSearch }
        rows.scrollToPosition(searchRow)
        AppUser.idle(1)
        AppUser.tap(rows.findViewHolderForAdapterPosition(searchRow)!!.itemView)
        // The query field appears in the place screen after the tap, so the lookup is retried
        // until it is there.
        val query = AppUser.eventually { AppUser.fragment<PlaceFragment>(main).requireView().findViewById<EditText>(R.id.query) }
        (AppUser.hit(query) as EditText).setText("пельмени")
        // The empty text must equal "Nothing found" exactly.
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { AppUser.screenTexts(main).firstOrNull { it == "Nothing found" } }
        AppUser.snap(main, "search-empty")
        // The clear control empties the field; Cancel closes the search; then the header's Back leaves the place.
        val search = { AppUser.shown(main).lastOrNull { it.javaClass.simpleName == "PlaceProductSearchFragment" && it.isAdded } }
        AppUser.tap(search()!!.requireView(), R.id.clear)
        // takeIf turns false into null, and eventually treats null as not yet, so this waits until
        // the field is empty.
        AppUser.eventually({ query.text.toString() }) { query.text.isEmpty().takeIf { it } }
        AppUser.tap(search()!!.requireView(), R.id.close)
        AppUser.eventually({ AppUser.shown(main).map { it.javaClass.simpleName }.toString() }) { (search() == null).takeIf { it } }
        AppUser.tap(AppUser.fragment<PlaceFragment>(main).requireView(), R.id.back)
        AppUser.eventually({ AppUser.shown(main).map { it.javaClass.simpleName }.toString() }) {
            // Waits until no place screen is added, which means the header's Back has left the
            // place.
            AppUser.shown(main).none { it is PlaceFragment && it.isAdded }.takeIf { it }
        }
        assertTrue(AppUser.fragment<MainFragment>(main).isVisible)
    }

    @Test
    fun dishCardChargesTheChosenSizeAndAddonOnTheCardInTheBasketAndAtTheServer() {
        val main = AppUser.start()
        openPlace(main, "Пицца Маре")
        // A dish with options: its add button opens its card.
        AppUser.tap(rowOf(AppUser.fragment<RestaurantFragment>(main).requireView(), "Маргарита"), R.id.add_bg)
        val card = AppUser.fragment<ProductFragment>(main).requireView()
        rowOf(card, "30 см")
        // No text may be the word null, which would show a missing value printed as text.
        assertTrue(AppUser.texts(card).toString(), "null" !in AppUser.texts(card))
        AppUser.tap(rowOf(card, "30 см"), R.id.option)
        AppUser.snap(main, "card")
        // The 30 cm size shows 600 on the card.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.texts(card).any { "600" in it })
        AppUser.tap(rowOf(card, "Сыр"), R.id.addon)
        // With cheese added the card shows 660, so the addon adds 660 − 600 = 60.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.texts(card).any { "660" in it })
        AppUser.tap(card, R.id.productMainButton)
        // The basket button must show one dish at the card's total, 660.
        assertTrue(basketButton(main, "1").any { "660" in it })
        val verify = AppServer.received("POST /v1.6/orders/basket/verify").last()
        // The last verify request must carry the ids of both the chosen size and the chosen addon.
        assertTrue(verify, "ad-30" in verify && "ad-cheese" in verify)
    }

    @Test
    fun dishCardStrikesOutTheOldPriceOfEveryPortionOfADiscountedDish() {
        val main = AppUser.start()
        openPlace(main, "Пицца Маре")
        AppUser.tap(rowOf(AppUser.fragment<RestaurantFragment>(main).requireView(), "Четыре сыра"), R.id.add_bg)
        val card = AppUser.fragment<ProductFragment>(main).requireView()
        AppUser.tap(rowOf(card, "25 см"), R.id.option)
        // Whitespace is stripped so that a grouped amount such as "1 040" is still found as 1040.
        val prices = { AppUser.texts(card).map { it.filterNot(Char::isWhitespace) } }
        // One portion shows both prices, 520 and 620 as the old one.
        assertTrue(prices().toString(), prices().any { "520" in it } && prices().any { "620" in it })
        AppUser.tap(card, R.id.productPlus)
        // With two portions both prices double, 1040 = 2 × 520 and 1240 = 2 × 620, so the old
        // price is struck out for every portion.
        assertTrue(prices().toString(), prices().any { "1040" in it } && prices().any { "1240" in it })
    }

    @Test
    fun menuSearchDropsItsResultsOnceTheQueryIsShortened() {
        val main = AppUser.start()
        openPlace(main, "Пицца Маре")
        val rows = AppUser.recycler(AppUser.fragment<RestaurantFragment>(main).requireView())!!
        val searchRow = (0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == R.id.itemRestaurantSearch }
        rows.scrollToPosition(searchRow)
        AppUser.idle(1)
        AppUser.tap(rows.findViewHolderForAdapterPosition(searchRow)!!.itemView)
        val query = AppUser.eventually { AppUser.fragment<PlaceFragment>(main).requireView().findViewById<EditText>(R.id.query) }
        (AppUser.hit(query) as EditText).setText("кола")
        val search = AppUser.eventually { AppUser.shown(main).lastOrNull { it.javaClass.simpleName == "PlaceProductSearchFragment" && it.isAdded } }
        rowOf(search.requireView(), "Кола 0,5 л")
        // Two letters are fewer than the search needs, and the results already shown must go away.
        query.setText("ко")
        AppUser.eventually({ AppUser.texts(search.requireView()).toString() }) {
            AppUser.texts(search.requireView()).none { "Кола" in it }.takeIf { it }
        }
    }

    @Test
    fun foodCourtListsItsPlacesAndOneOfThemAddsToTheBasket() {
        val main = AppUser.start()
        openPlace(main, "Фудкорт Центральный")
        rowOf(AppUser.fragment<PridelinFragment>(main).requireView(), "Бургерная").performClick()
        AppUser.idle()
        val menu = AppUser.fragment<RestaurantFragment>(main).requireView()
        AppUser.tap(rowOf(menu, "Чизбургер"), R.id.add_bg)
        // One burger from the food court's place shows 390 on the basket button.
        assertTrue(basketButton(main, "1").any { "390" in it })
    }

    @Test
    fun textPlaceOrdersItsTextOverThePlace() {
        val main = AppUser.start()
        openPlace(main, "Аптека 24")
        val place = AppUser.fragment<TextFragment>(main)
        assertTrue(AppUser.texts(place.requireView()).contains("Order"))
        // A text-only place must not show a notice that it doesn't deliver.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).none { "doesn't deliver" in it })
        AppUser.tap(place.requireView(), R.id.order)
        AppUser.fragment<TextOrderFragment>(main)
        main.onBackPressed()
        AppUser.idle()
        // After Back, the text place is still visible and no text order screen is left.
        assertTrue(place.isVisible && AppUser.shown(main).none { it is TextOrderFragment })
    }
}

/** A search in one place's menu, on the place the server gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceMenuSearchTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend; stop stops it.
     */
    private val backend = StubBackend().loginAnonymous()
    private val resources = AppResourcesImpl(backend.context)

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A place repository with the place's info from the backend and the backend's home address
     * published into it, as the presenter reads it.
     */
    private fun placeData(id: String) = PlaceRepository(fake { _, _ -> Unit }).apply {
        publishPlaceData(PlaceRepository.PlaceData(backend.repository.getPlaceInfo(id).blockingGet().placeInfo, backend.home, null, null))
    }

    @Test
    fun searchInTheMenuFindsTheDishAndAddsItToTheBasket() {
        // A real basket repository on the backend's API and session, so the dish added below is
        // counted in it.
        val realBasket = BasketRepositoryImpl(backend.api, backend.session, backend.addresses(backend.home), trampoline)
        // The mapper's fake collaborator returns an empty string for any member called.
        val dishes = DishItemMapper(backend.session, resources, fake { _, _ -> "" })
        val states = mutableListOf<MenuState>()
        val presenter = PlaceProductSearchPresenter("p-pizza", "", backend.repository, placeData("p-pizza"),
            RestaurantBasketDelegate(BasketInteractor(realBasket, dishes, backend.router), ScreenResults(), trampoline, PlaceScreenAnalytics()),
            dishes, trampoline, PlaceSearchAnalytics(), backend.router, resources)
        // The fake view keeps only the states passed to showState, in the order they come.
        presenter.attachView(fake<RestaurantMenuView> { name, args -> if (name == "showState") states += args[0] as MenuState })
        presenter.onQueryChanged("кола")
        idle()
        // The cast fails unless the last state shown is a success.
        val found = (states.last() as MenuState.Success).dishes
        // The query finds exactly one dish, d-cola.
        assertEquals(listOf("d-cola"), found.map { it.id })
        presenter.onDishAddClick(found.single())
        idle()
        // Adding the found dish once leaves exactly one of it in the real basket.
        assertEquals(1, realBasket.getDishAmount(found.single().dish))
    }
}
