/*
 * Holds two test classes for payment. PayCardJobTest drives PayPresenter without the app: Koin
 * holds only an analytics event bus whose one provider records "label saveCard" strings, a Router
 * with a URL resolver that fails returns the presenter's result to a listener, and a view records
 * each PayScreenState. The presenter gets a card number that fails first and then a full good
 * card, and the test checks the field status, the returned card and the events. PaymentJobsTest
 * starts the app against the server helper, saves cards there, fills the basket through the API,
 * and checks the payment picker and the order or basket requests logged by the server.
 */
package com.talvovan.pay

import analytics.AnalyticsData
import analytics.metrics.MetricsTracker
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.di.AnalyticsDi
import app.common.Labeled
import app.di3.NetworkDependencies
import app.di5.AppDependencies
import app.events2.EventBus
import app.navigation4.Router
import app.payment3.PaymentOption
import app.start.ShadowPlayServices
import cardorder.CardOrderViewModel
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.client.R
import com.talvovan.pay.gatewayConfig.QuasaViaPaymentGatewayConfiguration
import com.talvovan.pay.gatewayConfig.paymentParams.QuasaViaPaymentParams
import di.UrlResolver
import logging.EventLogger
import navigation.ResultListener
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import payment.screen.PayScreenState
import payment.screen.PayScreenView
import status.FieldStatus
import testing.AppServer
import testing.AppUser

/** A new card typed into the card form: a bad number is shown Invalid, a good card returns its cryptogram. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayCardJobTest {

    /**
     * Each entry joins the event label and the event's saveCard value, as the final assertion
     * expects.
     */
    private val events = mutableListOf<String>()
    /**
     * Any URL resolution fails the test with that URL as the message; only result delivery is used
     * here.
     */
    private val router = Router(object : UrlResolver {
        override fun resolve(url: String) = error(url)
    })
    /**
     * Every state the presenter shows is kept, so the latest one is the last element.
     */
    private val shown = mutableListOf<PayScreenState>()
    private val view = object : PayScreenView {
        override fun showPayScreen(payScreenState: PayScreenState) { shown += payScreenState }
        override fun resetForm() = Unit
    }

    /**
     * JUnit builds a new instance for each test, so Koin is started per test and must be stopped
     * in stop before the next init.
     */
    init {
        val recorder = object : EventLogger {
            override val tag = "test"
            override fun log(event: Labeled, data: AnalyticsData, filter: MetricsTracker?) { events += "${event.label} ${data["saveCard"]}" }
        }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().addProvider(recorder).build() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun badNumberIsInvalidAndAGoodCardReturnsItsCryptogram() {
        val results = mutableListOf<Any>()
        // The key matches the presenter's first argument, so its result comes back to this
        // listener.
        router.addResultListener("newCard", ResultListener { results += it })
        val presenter = PayPresenter(
            "newCard", CardOrderViewModel(), router,
            paymentGatewayConfiguration = QuasaViaPaymentGatewayConfiguration(QuasaViaPaymentParams("pk_test"))
        )
        presenter.attachView(view)

        // 17 digits fail the number check, which the last shown state must report as Invalid.
        presenter.onCardNumberChanged("41111111111111111")
        assertEquals(FieldStatus.Invalid, shown.last().cardNumberState.status)
        // Confirming with the invalid number must return nothing to the listener.
        presenter.confirmPayment()
        assertTrue(results.isEmpty())

        // 4111111111111111 is the well-known 16-digit test card that passes the Luhn check; 12/99
        // lies in the future.
        presenter.onCardNumberChanged("4111111111111111")
        presenter.onDateChanged("12/99")
        presenter.onCvvChanged("123")
        presenter.confirmPayment()

        // single fails unless exactly one result came back, and it must be a SavedCard.
        val card = results.single() as PaymentOption.SavedCard
        assertTrue(card.isSaveCard)
        assertTrue(card.cryptogram!!.isNotEmpty())
        assertTrue(events.first().startsWith("CartOrderScreen_AddNewCard_Appear"))
        // The last event must carry saveCard = true, matching isSaveCard above.
        assertEquals("CartOrderScreen_AddNewCard_Finished true", events.last())
    }
}

/**
 * The saved cards and the pay sheet from the app's start against stubs/server (and stubs/payserver): a signed-in user with saved
 * cards and a basket taps through the basket's payment picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The basket holds [amount] of [dishId] of [placeId], as the place's menu puts them there. */
    private fun fill(placeId: String, dishId: String, amount: Int) {
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo(placeId, 55.7521, 37.6152).blockingGet().placeInfo
        // first throws if the place's menu has no dish with dishId.
        val dish = api.getPlaceServices(placeId, true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == dishId }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(dish to amount), place)
        AppUser.idle()
    }

    @Test
    fun aCardChosenAfterDeletingAnotherPaysTheOrder() {
        val main = AppUser.start(signedIn = true)
        // Three cards are saved on the server before the basket loads, the first of them ending in
        // 0004.
        listOf("2200000000000004", "5555555555554444", "4111111111111111").forEach(AppServer::saveCard)
        fill("p-pizza", "d-cola", 5)
        // The bottom bar's basket, its payment chip (the first card, •• 0004), the picker.
        AppUser.tap(main.window.decorView, R.id.firstTab)
        val basket = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        val list = basket.findViewById<RecyclerView>(R.id.basketContent)!!
        AppUser.tap(AppUser.row(basket, "•• 0004", list), R.id.chipButton)
        val picker = AppUser.fragment<AlviBexDialog>(main).requireView()
        // The trailing icon deletes a card; exactly one remove request must be logged and the card
        // must leave the picker.
        AppUser.tap(AppUser.row(picker, "•• 4444"), R.id.trailingIcon)
        assertEquals(1, AppServer.received("GET /v1.6/payments/cards/remove").size)
        assertTrue(AppUser.texts(picker).none { "4444" in it })
        // A long press chooses in the picker.
        AppUser.row(picker, "•• 1111").performLongClick()
        AppUser.idle()
        assertTrue(AppUser.texts(AppUser.row(basket, "Payment method", list)).any { it.endsWith("•• 1111") })

        AppUser.tap(basket, R.id.pay)
        // The card's binding id is read from the API so the order body can be matched to it.
        val card = NetworkDependencies.TALVOVAN_API.get().getCreditCards("quasavia").blockingGet().cards.single { it.displayPan.endsWith("1111") }
        val order = AppUser.eventually { AppServer.received("POST /v1.6/orders/basket/create").singleOrNull() }
        // The request line is the assertion message; it must show 200, the chosen card's binding
        // id and the card-online type.
        assertTrue(order, "-> 200" in order && "\"binding_id\":\"${card.bindingId}\"" in order && "\"payment_type\":\"card-online\"" in order)
    }

    @Test
    fun aPlaceWithCourierDeliveryOpensTheOldBasketWithItsDishes() {
        val main = AppUser.start(signedIn = true)
        fill("p-vitamins", "d-vitamin-c", 2)
        // The bottom bar's basket item, which counts the dishes.
        val items = main.findViewById<ViewGroup>(R.id.secondTab)!!
        // The bottom-bar child showing "2", the dish count filled above, is tapped.
        AppUser.tap((0 until items.childCount).map(items::getChildAt).single { "2" in AppUser.texts(it) })
        val basket = AppUser.fragment<BasketFragment>(main).requireView()
        AppUser.snap(main, "old-basket")
        assertTrue(AppUser.texts(basket).toString(), AppUser.texts(basket).containsAll(listOf("Аптека Витамин", "Витамин C", "2")))
        // The basket request logged with 200 must name the vitamin dish.
        assertTrue(AppServer.received("POST /v1.6/orders/basket -> 200").any { "d-vitamin-c" in it })
    }
}
