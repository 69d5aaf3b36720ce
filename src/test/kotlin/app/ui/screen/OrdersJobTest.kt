/*
 * Polls the order list and order status on a fixed interval, and checks the screens built on those
 * orders. OrdersJobTest runs OrderPoller on a virtual clock: the computation scheduler is replaced
 * by a TestScheduler, so advanceTimeBy fires each poll at a known moment against the stub backend.
 * OrdersRowsJobTest runs the whole app against AppServer, creates courier orders through the app's
 * API, and ages stored orders by reflection so that the server reports them as delivered. It then
 * walks through the orders list, an order's details, the repeat action and the rating screen.
 */
package app.ui.screen

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import app.di5.AppDependencies
import app.navigation2.Screens
import app.start.ShadowPlayServices
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.app.screens.orders.OrdersFragment
import com.talvovan.app.screens.rateorder.RateOrderFragment
import com.talvovan.client.R
import di.AppInjections
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Instant
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.AppServer
import testing.AppUser

/** The orders list and an order's status are polled from the server every ten seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersJobTest {

    /**
     * Properties are set up in the order they are declared, so the backend is logged in before
     * courierOrder places the order whose id the tests expect.
     */
    private val backend = StubBackend().loginAnonymous()
    private val clock = TestScheduler()
    private val order = backend.courierOrder()

    init {
        // This runs in the constructor, before any test builds an OrderPoller, so timers on the
        // computation scheduler use the virtual clock; stop() resets it so that other classes get
        // real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun stop() {
        backend.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun placedOrderIsListedAmongTheActiveOnesAndWatched() {
        val poller = OrderPoller(backend.repository)
        val all = poller.allOrders.test()
        val active = poller.activeOrders.test()
        val watched = poller.watchOrder(order).test()
        // Nine seconds bring nothing: the first poll comes at the ten-second mark, not at
        // subscription.
        clock.advanceTimeBy(9, SECONDS)
        all.assertNoValues()

        // The tenth second fires one poll, so each stream holds exactly one value.
        clock.advanceTimeBy(1, SECONDS)
        assertEquals(listOf(order), all.values().single().map { it.id })
        assertEquals(listOf(order), active.values().single().map { it.id })
        assertEquals(order, watched.values().single().id)
    }

    @Test
    fun aFailedPollIsSkippedAndPollingGoesOn() {
        val all = OrderPoller(backend.repository).allOrders.test()
        val token = backend.auth.token
        // With a token the backend does not accept, the first poll fails; the stream must not end
        // in an error, so that poll yields nothing.
        backend.auth.saveTokens("expired", "")
        clock.advanceTimeBy(10, SECONDS)
        // The real token is restored, so the second poll succeeds and gives the only value.
        backend.auth.saveTokens(token, "")
        clock.advanceTimeBy(10, SECONDS)
        all.assertNoErrors()
        assertEquals(listOf(listOf(order)), all.values().map { list -> list.map { it.id } })
    }
}

/** As a user does them on a phone-sized screen: my orders' rows, and an order's details rows, drawn and tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrdersRowsJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /** A courier order of the signed-in user, made through the app's API. */
    private fun transfer(): String = AppDependencies.API_REPOSITORY.get().createTransfer(NewTransfer(
        null, null, PaymentType.CASH, null, null, null, "Ключи",
        TransferAddressShort(null, "+79994445566", null, 55.77, 37.61), TransferAddressShort(null, "+79991112233", null, 55.75, 37.61),
        emptyList(), "Ключи от квартиры", null, emptyList(), null
    )).test().also { AppUser.idle() }.values().single().data.id

    @Test
    fun myOrdersShowACanceledOrderWhoseDetailsOfferARepeat() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val id = transfer()
        // Idling lets the cancel request finish before assertComplete checks it.
        api.cancelOrder(id).test().also { AppUser.idle() }.assertComplete()
        AppInjections.ROUTER.get().goTo(Screens.profileScreens().ordersScreen())
        AppUser.idle()

        val orders = AppUser.fragment<OrdersFragment>(main).requireView()
        // The canceled order's row is found by its status text.
        AppUser.tap(AppUser.row(orders, "Заказ отменён"))
        AppUser.idle()
        val details = AppUser.fragment<OrderInfoFragment>(main).requireView()
        AppUser.row(details, "Курьер, Как можно скорее")
        AppUser.tap(details, R.id.repeat)
        assertTrue(AppUser.screenTexts(main).toString(), main.getString(R.string.order_repeat__title) in AppUser.screenTexts(main))
    }

    @Test
    fun anOrderThePollListsIsShownOnceWhenANewerOneIsNoLongerListed() {
        val main = AppUser.start(signedIn = true)
        // Reflection reaches AppServer's store and its map of stored orders keyed by order id; the
        // map is mutable, so an order can be removed later.
        val stored = ReflectionHelpers.getField<MutableMap<String, Any>>(ReflectionHelpers.getField<Any>(AppServer.server, "store"), "orders")
        // The first order is backdated by 9000 seconds, two and a half hours, so the server
        // reports it delivered.
        ReflectionHelpers.setField(stored[transfer()]!!, "created", Instant.now().minusSeconds(9000))
        val newer = transfer()
        AppInjections.ROUTER.get().goTo(Screens.profileScreens().ordersScreen())
        AppUser.idle()
        val list = AppUser.recycler(AppUser.fragment<OrdersFragment>(main).requireView())!!
        // The delivered row must be on screen before the row count is taken.
        AppUser.row(list, "Заказ доставлен", list)
        val rows = list.adapter!!.itemCount
        // The server lists the newer order no more: the list's poll, ten seconds on, has the older ones alone.
        stored.remove(newer)
        // Here polling runs on real time, so the loop waits up to twelve seconds, past one
        // ten-second poll, and stops early only if the count changes, idling the main looper a
        // step at a time.
        val until = System.currentTimeMillis() + 12_000
        while (System.currentTimeMillis() < until && list.adapter!!.itemCount == rows) AppUser.idle(1)
        AppUser.idle()
        // The count must still equal the one taken before the removal.
        assertEquals(rows, list.adapter!!.itemCount)
    }

    @Test
    fun aDeliveredOrdersRateButtonSaysSoAndOpensTheRatingWhoseBackCloses() {
        val main = AppUser.start(signedIn = true)
        // Made two and a half hours ago: the server tells it delivered.
        val made = ReflectionHelpers.getField<Map<String, Any>>(ReflectionHelpers.getField<Any>(AppServer.server, "store"), "orders")[transfer()]!!
        // The same two and a half hours back makes the server report this order delivered.
        ReflectionHelpers.setField(made, "created", Instant.now().minusSeconds(9000))
        AppInjections.ROUTER.get().goTo(Screens.profileScreens().ordersScreen())
        AppUser.idle()

        val row = AppUser.row(AppUser.fragment<OrdersFragment>(main).requireView(), "Заказ доставлен")
        AppUser.snap(main, "orders-delivered")
        // Only the row's own texts are checked, so a rate label elsewhere on the screen cannot
        // pass the check.
        assertTrue(AppUser.texts(row).toString(), main.getString(R.string.order_rate) in AppUser.texts(row))
        AppUser.tap(row, R.id.button)
        AppUser.tap(AppUser.fragment<RateOrderFragment>(main).requireView(), R.id.back)
        // takeIf turns false into null, so eventually retries until no rating fragment is shown.
        AppUser.eventually({ "the rating still shows" }) { AppUser.shown(main).none { it is RateOrderFragment }.takeIf { it } }
        AppUser.tap(AppUser.fragment<OrdersFragment>(main).requireView(), R.id.back)
        AppUser.eventually({ "the orders list still shows" }) { AppUser.shown(main).none { it is OrdersFragment }.takeIf { it } }
        // The main screen is expected once both screens have closed.
        AppUser.fragment<MainFragment>(main)
    }
}
