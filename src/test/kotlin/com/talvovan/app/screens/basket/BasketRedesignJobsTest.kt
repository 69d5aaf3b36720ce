/*
 * Two Robolectric test classes check the basket screen. The first connects a real
 * BasketRedesignPresenter to a StubBackend, repositories that run on the trampoline scheduler, and
 * fakes for the view and the event sink. It drives the presenter directly and then reads the
 * states and events those fakes recorded. Its init fills the basket and picks an address before
 * any test builds a presenter, and its @After clears Koin, the backend and the Rx hooks so the
 * next instance can set them again. The second class runs the whole app against AppServer, taps
 * the basket's rows, and checks the basket, the screen texts and the verify requests.
 */
package com.talvovan.app.screens.basket

import android.app.Application
import app.analytics.di.AnalyticsDi
import app.auth.Environment2
import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketView
import app.basket.model.CheckoutInteractor
import app.basket.model.BasketStateRegistry
import app.basket.presenter.BasketPresenterFactory
import app.basket3.BasketRepositoryImpl
import app.cartorder.CartOrderAnalytics
import app.checkout2.FarawayAddressChecker
import app.checkout2.PaymentPresenter
import app.checkout2.SamsungPayDelegate
import app.core.DistanceWarning
import app.di.delivery.basketModule
import app.events2.EventBus
import app.feature.FeatureChecker
import app.maps.navigation.MapsNavigationHelper
import app.money.PriceFormatter
import app.navigation2.ScreenResults
import app.payment.PaymentInfoSource
import app.payment2.GooglePayClient
import app.payment5.PaymentInfo
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.samsungpay.SamsungPayClient
import delivery2.DeliveryAddressManager
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.math.BigDecimal
import java.util.concurrent.TimeUnit.MILLISECONDS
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
import paygateway.DefaultPaymentGatewayFactory
import promo.PromoRepository
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.StubBackend
import testing.fake
import testing.trampoline
import app.di5.AppDependencies
import app.navigation2.Screens
import app.start.ShadowPlayServices
import com.talvovan.client.R
import di.AppInjections
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.view.View
import testing.AppServer
import testing.AppUser

/** The multi-place basket loads from the server, re-verifies amount changes, and places the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketRedesignJobsTest {

    /**
     * This clock is installed as the computation scheduler, so anything the presenter schedules
     * there waits until a test advances it by hand.
     */
    private val clock = TestScheduler()
    /**
     * The backend logs in anonymously, then the auth flag is cleared so the code under test sees a
     * user who is not anonymous.
     */
    private val backend = StubBackend().loginAnonymous().apply { auth.isAnonymous = false }
    private val context = backend.context
    private val resources = AppResourcesImpl(context)
    private val results = ScreenResults()
    /**
     * The PlaceEventSink fake adds the first argument of every call it gets to this list.
     */
    private val events = mutableListOf<Any>()
    /**
     * These lists hold what the fake BasketView was given, in order; the tests read the latest
     * entries.
     */
    private val states = mutableListOf<BasketRedesignViewState>()
    private val payButtons = mutableListOf<BasketPayButtonViewState>()

    /**
     * The fake in the second slot answers every call with Unit. This address manager is shared
     * with the basket, the order verifier and the interactor, so they all see one selected
     * delivery.
     */
    private val addresses = DeliveryAddressManager(backend.repository, fake { _, _ -> Unit }, backend.session, trampoline)
    private val basket = BasketRepositoryImpl(backend.api, backend.session, addresses, trampoline)
    /**
     * The payment fake answers getPaymentInfo with cash and answers any other call with cash plus
     * a new card. The promo fake fails proceedUserPromocode with NoSuchElementException and
     * answers every other call with Unit.
     */
    private val interactor = CheckoutInteractor(
        basket, addresses, backend.repository, app.order2.OrderVerifier(backend.api, addresses, basket),
        fake<PaymentInfoSource> { name, _ ->
            if (name == "getPaymentInfo") Single.just(PaymentInfo.PaymentInfoPayment(PaymentType.CASH))
            else Single.just(listOf(PaymentInfo.PaymentInfoPayment(PaymentType.CASH), PaymentInfo.NewCardInfo))
        },
        trampoline,
        fake<PromoRepository> { name, _ -> if (name == "proceedUserPromocode") Single.error<String>(NoSuchElementException()) else Unit }
    )

    /**
     * The Rx hooks are set first so every stream built later uses the test schedulers. The basket
     * and the address are prepared here so that each presenter a test builds already finds five
     * colas and a chosen delivery.
     */
    init {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Koin gets the basket module plus an EventBus registered under AnalyticsDi.ANALYTICS.
        startKoin { modules(basketModule, module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
        // The place and the cola come from the stub backend's own responses, so the basket holds
        // the dish objects that server returns.
        val place = backend.api.getFullPlaceInfo("p-pizza", null, null, null).blockingGet().placeInfo
        val cola = backend.api.getPlaceServices("p-pizza", false).blockingGet().categories
            .flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-cola" }
        basket.setBasketDishes(mapOf(cola to 5), place)
        // The address is created on the stub backend and only then selected, so the selected
        // delivery is the one the server holds.
        addresses.selectDelivery(
            backend.api.addUserAddress(NewDelivery(55.7521, 37.6152, "улица Садовая, 5")).blockingGet().delivery
        )
    }

    /**
     * stopKoin is needed because the next instance's init calls startKoin again, and Koin rejects
     * that while an application is still started. Resetting the plugins keeps later tests off this
     * clock.
     */
    @After
    fun stop() {
        stopKoin()
        backend.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each call builds a fresh presenter and attaches it to a fake view. By the time this returns,
     * the states list already holds the emissions the tests read.
     */
    private fun presenter(): BasketRedesignPresenter {
        val router = backend.router
        val location = fake<app.mobile.LocationProvider> { _, _ -> Maybe.empty<Any>() }
        return BasketRedesignPresenter(
            null, CartOrderAnalytics(), resources, router, backend.auth, results, trampoline,
            FarawayAddressChecker(DistanceWarning(fake { _, _ -> false }, context), location, router, results),
            MapsNavigationHelper(context, router, resources, location),
            BasketPresenterFactory(backend.session, PriceFormatter(resources), resources),
            interactor,
            PaymentPresenter(
                GooglePayClient(context, Environment2.TEST),
                SamsungPayDelegate(SamsungPayClient(context, true), trampoline, router),
                router, results, FeatureChecker(emptyList())
            ),
            fake<PlaceEventSink> { _, args -> events.add(args[0]!!) },
            BasketStateRegistry(), backend.session, DefaultPaymentGatewayFactory(), fake { _, _ -> Unit }
        ).apply {
            // Only showBasketState and showPayButtonState are recorded; every other view call is
            // ignored.
            attachView(fake<BasketView> { name, args ->
                when (name) {
                    "showBasketState" -> states += args[0] as BasketRedesignViewState
                    "showPayButtonState" -> payButtons += args[0] as BasketPayButtonViewState
                }
                // Every view method the presenter calls gets Unit back.
                Unit
            })
        }
    }

    @Test
    fun basketIsLoadedAndAnAmountChangeIsVerifiedAgain() {
        presenter().also { presenter ->
            val loaded = states.last { it.dishes.isNotEmpty() }
            // Calling single() at both levels asserts one place group holding exactly one dish.
            val cola = loaded.dishes.single().services.single()
            assertEquals("d-cola", cola.id)
            assertEquals(5, cola.count)
            val before = loaded.finalPrice!!

            presenter.changeServiceAmount(cola, 6)
            // The clock is moved 300 ms so the amount change can pass through work the presenter
            // scheduled on the computation scheduler.
            clock.advanceTimeBy(300, MILLISECONDS)

            assertEquals(6, basket.state.dishes.values.single())
            // One extra cola raises the final price by 120, which is the price of one cola.
            assertEquals(BigDecimal(120), states.last().finalPrice!! - before)
        }
    }

    @Test
    fun payingCashPlacesTheOrderAndEmptiesTheBasket() {
        val presenter = presenter()
        assertTrue(payButtons.last().name.isNotEmpty())
        // The cash change of 2000 is passed through the ScreenResults instance the presenter
        // shares, under this key, as if the change dialog had returned it.
        results.getDeliveryChange("BasketPresenter:tag_change").accept(BigDecimal(2000))
        // This pays in cash, the payment the fake source reports.
        presenter.onPayClick()

        assertTrue(basket.isEmpty)
        // Exactly one OrderCreated must have reached the event sink, and it must carry a server
        // id.
        val created = events.filterIsInstance<ui.state.ActionState.CreatedResult.OrderCreated>().single()
        assertTrue(created.orderResponse.data.id.isNotBlank())
        // The last request the stub backend saw is the basket create call.
        assertEquals("POST /v1.6/orders/basket/create", backend.requests.last())
    }
}

/**
 * As a user does it on a phone-sized screen: the basket's rows are drawn, the dish row's plus and minus change it,
 * and the minus of a dish at 1, confirmed, removes only that dish.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketRowsJobTest {

    /**
     * The server starts once for the class and stops after its last test; only the app is stopped
     * after each test.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun theBasketShowsItsDishesAndPlusAndMinusChangeAndRemoveThem() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        // test() subscribes, idle lets the request finish, and single() requires exactly one
        // emitted value.
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).test().also { AppUser.idle() }.values().single().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).test().also { AppUser.idle() }.values().single()
            .categories.flatMap { it.subcategories }.flatMap { it.dishes }
        val basket = AppDependencies.BASKET_REPOSITORY.get()
        // Two colas and one Маргарита, both from p-pizza, go straight into the app's basket
        // repository.
        basket.setBasketDishes(mapOf(menu.first { it.id == "d-cola" } to 2, menu.first { it.id == "d-margherita" } to 1), place)
        AppInjections.ROUTER.get().goTo(Screens.navigator.basketScreen())
        AppUser.idle()

        val sheet = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        AppUser.snap(main, "redesign")
        // This is a lambda, so each call reads the cola count from the current basket state.
        val colas = { basket.state.dishes.entries.single { it.key.dishId == "d-cola" }.value }
        // The cola row's secondButton raises the count from 2 to 3.
        AppUser.tap(AppUser.row(sheet, "Кола 0,5 л"), R.id.secondButton)
        // This retries until the count is 3; the first lambda supplies the dishes' text for the
        // failure message.
        AppUser.eventually({ basket.state.dishes.toString() }) { colas().takeIf { it == 3 } }
        // The cola row's firstButton lowers the count back to 2, and the row's amount text must
        // follow.
        AppUser.tap(AppUser.row(sheet, "Кола 0,5 л"), R.id.firstButton)
        AppUser.eventually({ basket.state.dishes.toString() }) { colas().takeIf { it == 2 } }
        assertEquals("2", AppUser.row(sheet, "Кола 0,5 л").findViewById<android.widget.TextView>(R.id.amountText)!!.text.toString())

        // Маргарита's minus at 1, confirmed: only the cola stays, 760 short of the place's free delivery from 1000.
        AppUser.tap(AppUser.row(sheet, "Маргарита"), R.id.firstButton)
        // The minus at count 1 first asks for confirmation instead of removing the dish.
        assertTrue(AppUser.screenTexts(main).toString(), "Remove Маргарита from the basket?" in AppUser.screenTexts(main))
        // button1 is the dialog's positive button, which confirms the removal.
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { AppUser.screenTexts(main).takeIf { "Маргарита" !in it && "Left to free delivery: 760 RUB" in it } }
        AppUser.snap(main, "redesign-removed")
        // One entry is left: the cola, with count 2.
        assertEquals(listOf(2), basket.state.dishes.values.toList())
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).containsAll(listOf("Кола 0,5 л", "Delivery as soon as possible, 30–40 мин")))
        // The latest verify request carries the cola and no Маргарита.
        val verify = AppServer.received("POST /v1.6/orders/basket/verify").last()
        assertTrue(verify, "d-cola" in verify && "d-margherita" !in verify)

        // The pay-in-parts widget (p-pizza takes parts) opens its info.
        val list = AppUser.recycler(sheet)!!
        // The widget row is found by its view type, which the adapter reports as this layout root
        // id.
        val widget = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == R.id.itemBasketWidgetPodeliRoot }
        list.scrollToPosition(widget)
        // A RecyclerView binds a scrolled-to holder only after a layout pass, so one idle step
        // runs before the holder is fetched.
        AppUser.idle(1)
        AppUser.tap(list.findViewHolderForAdapterPosition(widget)!!.itemView, R.id.viewClickable)
        AppUser.fragment<com.talvovan.app.screens.basket.podeliInfo.PodeliInfoDialog>(main)
    }

    @Test
    fun aDishOpenedFromTheBasketCountsItsPieces() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).test().also { AppUser.idle() }.values().single().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).test().also { AppUser.idle() }.values().single()
            .categories.flatMap { it.subcategories }.flatMap { it.dishes }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(menu.first { it.id == "d-cola" } to 2), place)
        AppInjections.ROUTER.get().goTo(Screens.navigator.basketScreen())
        AppUser.idle()
        val sheet = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        // dishClicks is the row's tap area that opens the dish card.
        AppUser.tap(AppUser.row(sheet, "Кола 0,5 л"), R.id.dishClicks)
        val card = AppUser.fragment<com.talvovan.app.screens.product.ProductFragment>(main).requireView()
        AppUser.snap(main, "dish-from-basket")
        // The card shows the basket's count of two colas as "2 pcs".
        assertTrue(AppUser.texts(card).toString(), "2 pcs" in AppUser.texts(card))
    }

    @Test
    fun aFoodCourtBasketLosesOnePlacesLastDishAndKeepsTheOthers() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        // The food court is the basket's place, while its dishes come from the menus of p-burger
        // and p-shawarma.
        val court = api.getPlaceInfo("p-foodcourt", 55.7521, 37.6152).test().also { AppUser.idle() }.values().single().placeInfo
        val menu = listOf("p-burger", "p-shawarma").flatMap { id ->
            api.getPlaceServices(id, true).test().also { AppUser.idle() }.values().single().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        }
        val basket = AppDependencies.BASKET_REPOSITORY.get()
        // The basket gets one of each of the three dishes.
        basket.setBasketDishes(menu.filter { it.id in listOf("d-burger", "d-fries", "d-shawarma") }.associateWith { 1 }, court)
        AppUser.idle()
        // The basket's card above the bottom bar, then Delivery.
        AppUser.tap(main.window.decorView, R.id.firstTab)
        val sheet = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        // Tab 0 of the Delivery row's tabs selects delivery.
        AppUser.tap(AppUser.row(sheet, "Delivery").findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)!!.getTabAt(0)!!.view)
        AppUser.snap(main, "foodcourt")

        // Шаурма's minus at 1, confirmed: Бургерная's dishes stay, with the food court's delivery.
        AppUser.tap(AppUser.row(sheet, "Шаурма классическая"), R.id.firstButton)
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.eventually({ AppUser.screenTexts(main).toString() }) { AppUser.screenTexts(main).takeIf { "Шаурма классическая" !in it } }
        AppUser.snap(main, "foodcourt-removed")
        // Only the two dishes from the burger menu stay.
        assertEquals(setOf("d-burger", "d-fries"), basket.state.dishes.keys.map { it.dishId }.toSet())
        // 390 + 190, 620 short of the food court's free delivery from 1200.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).containsAll(listOf("Чизбургер", "Картофель фри", "Left to free delivery: 620 RUB")))
        val verify = AppServer.received("POST /v1.6/orders/basket/verify").last()
        // The latest verify request drops the shawarma and keeps both remaining dishes.
        assertTrue(verify, "d-burger" in verify && "d-fries" in verify && "d-shawarma" !in verify)

        // A finger on the dish's name (and picture) hits the row's tap area, which opens the dish.
        val row = AppUser.row(sheet, "Чизбургер")
        // Each view's on-screen rectangle is read into a new Rect; the name's rectangle comes
        // first, the tap area's second.
        val (name, clicks) = listOf(R.id.name, R.id.dishClicks).map { id -> android.graphics.Rect().also { row.findViewById<View>(id)!!.getGlobalVisibleRect(it) } }
        // The name's rectangle must lie wholly inside the tap area's, so a touch on the name lands
        // in the tap area.
        assertTrue("$name in $clicks", clicks.contains(name))
        AppUser.tap(row, R.id.dishClicks)
        AppUser.fragment<com.talvovan.app.screens.product.ProductFragment>(main)
    }
}
