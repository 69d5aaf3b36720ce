/*
 * Tests what happens after an order is placed, at two levels. OrderAfterSaleJobsTest builds an
 * OrderInfoPresenter on a StubBackend, with fakes for its view and some collaborators, and reads
 * the commands and URLs the backend's router records. OrderAfterSaleTapJobsTest starts the real
 * app against AppServer, makes orders through the app's API and reaches the server's private
 * settings and store by reflection. It opens the order screen through the router and checks taps
 * by the requests the server received, the fragments shown and the intents started. The server's
 * received requests are kept across that class's tests, so its checks count only what comes after
 * a saved size.
 */
package com.talvovan.app.screens.order.info

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics.order.OrderScreenAnalytics
import app.auth.Environment2
import app.basket.repeat.OrderRepeater
import app.auth.PaymentInfoStore
import app.analytics.tips.TipsAnalytics
import app.basket.presenter.BasketPresenterFactory
import app.basket.repeat.OrderView
import app.money.CurrencyFormatter
import app.order3.OrderAction
import app.payment.PaymentSelector
import app.tip.TipDialogView
import androidx.fragment.app.FragmentFactory
import com.talvovan.app.view.tipDialog.TipPresenter
import com.talvovan.supportchat.SupportChatFragment
import com.talvovan.webview.pay.DalneLixFragment
import delivery.change.DeliveryOption
import io.reactivex.schedulers.Schedulers
import navigation.Forward
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import app.checkout2.SamsungPayDelegate
import app.checkout2.SendTipDelegate
import app.events2.EventBus
import app.feature.FeatureChecker
import app.maps.navigation.MapsNavigationHelper
import app.navigation2.ScreenResults
import app.order.rate.OrderRateMapper
import app.order.state.OrderInfoRelay
import app.payment.PhoneFormatter
import app.payment2.GooglePayClient
import app.qualavik.QualaVikView
import com.talvovan.client.R
import app.resources.AppResourcesImpl
import app.samsungpay.SamsungPayClient
import app.ui.screen.OrderPoller
import com.talvovan.app.screens.rateorder.RateOrderPresenter
import dialogs.DialogHeaderConfig
import dialogs.ScreenDialogData
import dialogs.MessageDialogData
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import navigation.Replace
import order.view.OrderItemsBuilder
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
import payment.input.InputField
import rateorder.OrderRatingAnalytics
import ru.pridanor.core.data.model.responses.orders.RateCriteria
import testing.StubBackend
import testing.fake
import testing.trampoline

/**
 * Cancelling an order, its receipt and help with it on the order screens, against the server replacement
 * (by taps: [OrderAfterSaleTapJobsTest]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderAfterSaleJobsTest {

    /**
     * Read only when backend is first touched, so a test that wants finished orders must set it
     * before anything reads backend.
     */
    private var finishesAtOnce = false
    // The server moves an order on by one status a minute, or straight to finished with a zero step.
    private val backend by lazy {
        // The property is set just before the StubBackend is built; stop clears it, so the next
        // test starts without it.
        System.setProperty("stub.status.step", if (finishesAtOnce) "0" else "60")
        StubBackend().loginAnonymous()
    }
    /**
     * A fake screen whose handler raises an error naming any member called on it; the tests use it
     * only as a value, handed out by the fake input field and compared with the screen a Replace
     * carries.
     */
    private val main = fake<app.navigation4.Screen> { n, _ -> error(n) }

    init {
        // Every computation scheduler asked for becomes a new TestScheduler, which runs nothing
        // until its time is advanced, so timed work on that scheduler stays put in these tests;
        // stop resets the plugins.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        // The module binds only the analytics event bus; stopKoin in stop lets the next test's
        // instance start Koin again.
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        // Reading backend here builds it through the lazy delegate if the test never used it, and
        // the property is set at that moment.
        backend.stop()
        System.clearProperty("stub.status.step")
        stopKoin()
        RxJavaPlugins.reset()
    }

    /**
     * Runs everything queued on the main looper, so work the presenter posted is done before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the tip delegate on the backend's repository, router and context, with a feature
     * checker that has an empty list.
     */
    private fun tips(results: ScreenResults = ScreenResults()): SendTipDelegate {
        val context = backend.context
        return SendTipDelegate(backend.repository, GooglePayClient(context, Environment2.TEST),
            SamsungPayDelegate(SamsungPayClient(context, true), trampoline, backend.router), backend.router, results,
            AppResourcesImpl(context), FeatureChecker(emptyList()))
    }

    /**
     * Filled by the fake OrderView with each member called on it and that call's arguments, in
     * call order.
     */
    private val shown = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Builds the order screen's presenter for order id on the backend's repository and router,
     * with fakes for the collaborators that are not built here. It attaches the recording view,
     * lets the first load run, then clears the router's commands.
     */
    private fun orderScreen(id: String): OrderInfoPresenter {
        val resources = AppResourcesImpl(backend.context)
        return OrderInfoPresenter(id, OrderInfoRelay(), backend.repository, OrderPoller(backend.repository), tips(),
            OrderRepeater(backend.repository, fake { n, _ -> error(n) }, backend.router, trampoline),
            MapsNavigationHelper(backend.context, backend.router, resources, fake { n, _ -> error(n) }), OrderItemsBuilder(resources),
            PhoneFormatter(), Observable.never(), backend.router, trampoline, OrderScreenAnalytics(),
            fake<InputField> { name, _ -> if (name == "getValidator") main else error(name) }, resources, FeatureChecker(emptyList())
        ).apply {
            attachView(fake<OrderView> { name, args -> shown += name to args.toList() })
            idle()
            // After this clear, a test's indexes into commands count only what its own action
            // caused, not what attaching and loading sent.
            backend.commands.clear()
        }
    }

    @Test
    fun confirmedCancelCancelsTheOrderAndLeavesItsScreen() {
        val id = backend.courierOrder()
        orderScreen(id).showCancelDialog()
        idle()
        (backend.commands.single() as DialogHeaderConfig).buttonAction(fake { _, _ -> Unit })
        idle()
        // The state is read back from the server's API, so the check holds only if the cancel
        // reached the server.
        assertEquals("canceled", backend.api.getOrdersInfo(id).blockingGet().orderInfo.state.name.lowercase())
        assertTrue(backend.commands[1] is MessageDialogData)
        // The Replace must carry the very object the fake input field hands out, which is how the
        // test tells where the screen goes.
        assertEquals(main, (backend.commands[2] as Replace).screen)
    }

    @Test
    fun receiptOfAFinishedOrderOpens() {
        // Set before backend is first read, so the lazy backend starts with a zero step and the
        // order is finished as soon as it is made.
        finishesAtOnce = true
        val id = backend.courierOrder()
        orderScreen(id).loadReceipt()
        idle()
        // The only URL opened must be the receipts path for this order on the local server, whose
        // port is read from the running backend.
        assertEquals(listOf("http://127.0.0.1:${backend.server.port()}/receipts/$id"), backend.urls)
    }

    @Test
    fun helpWithAnOrderOpensTheSupportChatForIt() {
        val id = backend.courierOrder()
        orderScreen(id).openOrderHelp()
        idle()
        // The last command must be a Forward whose screen is a navigation screen; a plain
        // FragmentFactory builds its fragment so its type and arguments can be checked.
        val help = ((backend.commands.last() as Forward).screen as app.navigation4.Screen).createFragment(FragmentFactory())
        assertTrue(help is SupportChatFragment)
        // The chat's arguments carry the order id under the key order_id.
        assertEquals(id, help.requireArguments().getString("order_id"))
    }
}

/**
 * From the app's start against stubs/server: an order of the signed-in user (made through the app's
 * API), its screen opened as the orders list opens it, then the taps on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [app.start.ShadowPlayServices::class])
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class OrderAfterSaleTapJobsTest {

    companion object {
        @org.junit.BeforeClass @JvmStatic
        fun startServer() = testing.AppServer.start()

        @org.junit.AfterClass @JvmStatic
        fun stopServer() = testing.AppServer.stop()
    }

    @After
    fun stop() = testing.AppServer.stopApp()

    /** The server moves orders on by [step] seconds a status (0: finished at once). */
    private fun order(step: Long, type: ru.pridanor.core.data.model.responses.orders.OrderType): String {
        // The step is written by reflection into the running server's private settings, and each
        // order call writes it again, because the server lives across this class's tests.
        org.robolectric.util.ReflectionHelpers.getField<stubserver.StubServer.Settings>(testing.AppServer.server, "settings").statusStepSeconds = step
        val api = app.di5.AppDependencies.API_REPOSITORY.get()
        // The order uses the first dish in the place's menu, as the API lists its categories and
        // subcategories.
        val dish = api.getPlaceServices("p-pizza", false).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        val address = ru.pridanor.core.data.model.requests.TransferAddressShort(null, "+79990000000", null, 55.7521, 37.6152)
        // A cash order to be made at once, with two of that dish and the given type; the returned
        // value is the new order's id.
        return api.createOrder(ru.pridanor.core.data.model.requests.NewOrder("p-pizza", null, PaymentType.CASH, null, null, type,
            "asap", null, address, listOf(ru.pridanor.core.data.model.requests.OrderItemRequest(dish.id, 2, emptyList())), null, null, null))
            .blockingGet().data.id
    }

    private fun open(main: android.app.Activity, id: String, status: app.order.model.OrderStatus): android.view.View {
        // Goes straight to the order screen for this status through the app's router, as the
        // orders list does, then idles before looking the fragment up.
        di.AppInjections.ROUTER.get().goTo(app.navigation2.Screens.orderByStatus(id, status))
        testing.AppUser.idle(20)
        return testing.AppUser.fragment<OrderInfoFragment>(main).requireView()
    }

    /** The finished order's "Rate the order" row: the rating screen, where Send with nothing chosen does nothing. */
    private fun rateScreen(main: android.app.Activity): android.view.View {
        // A zero step makes the delivery order finished at once, matching the FINISHED status the
        // screen is opened with.
        val id = order(0, ru.pridanor.core.data.model.responses.orders.OrderType.DELIVERY)
        val screen = open(main, id, app.order.model.OrderStatus.FINISHED)
        // The order's address shows as its text.
        testing.AppUser.row(screen, "улица Садовая, 5")
        // Each totals row, dragged into sight, shows its own key and value as the server gives them.
        val totals = app.di5.AppDependencies.API_REPOSITORY.get().getOrderInfoNew(id).blockingGet().totals.map { listOf(it.key, it.value) }
        assertEquals(listOf("Сумма заказа", "Доставка", "Итого"), totals.map { it[0] })
        val list = testing.AppUser.recycler(screen)!!
        // Each subtotal row is scrolled to, laid out and read in turn; the list of key and value
        // pairs must equal the server's in the same order, so a missing, extra or reordered row
        // fails.
        assertEquals(totals, (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == R.id.itemOrderSubtotal }.map {
            list.scrollToPosition(it)
            testing.AppUser.idle(1)
            testing.AppUser.texts(testing.AppUser.hit(list.findViewHolderForAdapterPosition(it)!!.itemView))
        })
        testing.AppUser.snap(main, "order-totals")
        val rateRow = testing.AppUser.row(screen, main.getString(R.string.order_rate)) as android.view.ViewGroup
        // Searches depth first in child order and returns the first TextView whose text is the
        // rate label, or null; the row is found by that same label, so the first such view inside
        // it is the one tapped.
        fun button(v: android.view.View): android.view.View? = v.takeIf { it is android.widget.TextView && it.text.toString() == main.getString(R.string.order_rate) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
        testing.AppUser.tap(button(rateRow)!!)
        testing.AppUser.idle()
        val rate = testing.AppUser.fragment<com.talvovan.app.screens.rateorder.RateOrderFragment>(main).requireView()
        // Dislike and like are told apart by their words.
        assertTrue(testing.AppUser.texts(rate).toString(), testing.AppUser.texts(rate).containsAll(listOf(main.getString(R.string.rate_order_dislike), main.getString(R.string.rate_order_like))))
        testing.AppUser.snap(main, "rate")
        // Send with nothing chosen does nothing (the server's requests are kept across this class's tests).
        val before = testing.AppServer.received("POST /v1.6/orders/rating")
        testing.AppUser.tap(rate, R.id.rate)
        // Equal lists mean that no rating request line was added by the tap.
        assertEquals(before, testing.AppServer.received("POST /v1.6/orders/rating"))
        return rate
    }

    /** The rating screen, a like and a comment, then Send: the tip dialog offers the server's amounts. */
    private fun likeAndSend(main: android.app.Activity): android.view.View {
        val rate = rateScreen(main)
        testing.AppUser.tap(rate, R.id.like)
        testing.AppUser.snap(main, "rate-liked")
        // The comment is typed straight into the field, and the like tapped before it sets the
        // rating that the next test checks.
        rate.findViewById<com.talvovan.uikit.BBEditTextView>(R.id.comment)!!.setText("Спасибо")
        testing.AppUser.tap(rate, R.id.rate)
        val tips = testing.AppUser.fragment<com.talvovan.app.view.tipDialog.TipDialog>(main).requireView()
        // Exactly three texts in the dialog end with the currency suffix, one for each amount the
        // server offers.
        assertEquals(testing.AppUser.texts(tips).toString(), 3, testing.AppUser.texts(tips).count { it.endsWith(" RUB") })
        return tips
    }

    @Test
    fun aLikeIsSentAfterTheTipDialogCloses() {
        val main = testing.AppUser.start(signedIn = true)
        val tips = likeAndSend(main)
        testing.AppUser.snap(main, "tips")
        // Only sends after this point count: drop(before) skips rating requests answered 200
        // earlier in the class, and singleOrNull gives a value only once exactly one new one is
        // there.
        val before = testing.AppServer.received("POST /v1.6/orders/rating -> 200").size
        testing.AppUser.tap(tips, R.id.closeButton)
        val sent = testing.AppUser.eventually({ testing.AppServer.received("orders/rating").toString() }) {
            testing.AppServer.received("POST /v1.6/orders/rating -> 200").drop(before).singleOrNull()
        }
        // A like is sent as a rating of 5 together with the typed comment.
        assertTrue(sent, "\"rating\":5" in sent && "\"comment\":\"Спасибо\"" in sent)
    }

    @Test
    fun aDislikeSendsTheCriterionChosen() {
        val main = testing.AppUser.start(signedIn = true)
        val rate = rateScreen(main)
        testing.AppUser.tap(rate, R.id.dislike)
        testing.AppUser.tap(testing.AppUser.row(rate, "Быстро"))
        // The chosen card and its check show it chosen; the others do not.
        val chosen = testing.AppUser.row(rate, "Быстро").findViewById<android.view.View>(R.id.check)!!
        assertTrue(chosen.isSelected && !testing.AppUser.row(rate, "Вкусно").findViewById<android.view.View>(R.id.check)!!.isSelected)
        testing.AppUser.snap(main, "rate-criterion")
        // This count takes every rating request whatever its answer, so the check below must find
        // the 200 in the one new line itself.
        val before = testing.AppServer.received("POST /v1.6/orders/rating").size
        testing.AppUser.tap(rate, R.id.rate)
        val sent = testing.AppUser.eventually({ testing.AppServer.received("orders/rating").toString() }) {
            testing.AppServer.received("POST /v1.6/orders/rating").drop(before).singleOrNull()
        }
        // A dislike is sent as a rating of 1, with the chosen criterion's id as the only item in
        // criteria.
        assertTrue(sent, "-> 200" in sent && "\"rating\":1" in sent && "\"criteria\":[\"rc-fast\"]" in sent)
    }

    @Test
    fun theReceiptOfAFinishedOrderOpensOnALongPress() {
        val main = testing.AppUser.start(signedIn = true)
        val id = order(0, ru.pridanor.core.data.model.responses.orders.OrderType.DELIVERY)
        val screen = open(main, id, app.order.model.OrderStatus.FINISHED)
        val receipt = testing.AppUser.row(screen, main.getString(R.string.order_receipt))
        testing.AppUser.snap(main, "order-receipt")
        // A long press, not a tap, is what opens the receipt.
        receipt.performLongClick()
        testing.AppUser.idle()
        val web = testing.AppUser.fragment<com.talvovan.webview.webviewer.InAppWebViewFragment>(main)
        // The web screen's arguments, turned to text, must contain this order's receipts path.
        assertTrue(web.requireArguments().toString(), "/receipts/$id" in web.requireArguments().toString())
    }

    @Test
    fun aTipChosenInTheDialogReachesTheServer() {
        val main = testing.AppUser.start(signedIn = true)
        val tips = likeAndSend(main)
        // The first amount shown, with its suffix, is both the row that is pressed and the value
        // that is checked.
        val amount = testing.AppUser.texts(tips).first { it.endsWith(" RUB") }
        // The dialog selects an amount by a long press (its selection is made on long click).
        testing.AppUser.row(tips, amount).performLongClick()
        testing.AppUser.idle()
        testing.AppUser.tap(tips, R.id.payButton)
        val sent = testing.AppUser.eventually({ testing.AppServer.received("/tip").toString() }) {
            // Looks among order requests for the first one whose line holds the tip path answered
            // 200.
            testing.AppServer.received("POST /v1.6/orders/").firstOrNull { "/tip -> 200" in it }
        }
        // The amount goes out as a JSON string, its text without the currency suffix.
        assertTrue(sent, "\"amount\":\"${amount.removeSuffix(" RUB")}\"" in sent)
    }

    @Test
    fun theCourierOnTheWayIsCalled() {
        val main = testing.AppUser.start(signedIn = true)
        // An hour a status, the order made two and a half hours ago: its courier is on the way.
        val id = order(3600, ru.pridanor.core.data.model.responses.orders.OrderType.DELIVERY)
        val store = org.robolectric.util.ReflectionHelpers.getField<Any>(testing.AppServer.server, "store")
        val made = org.robolectric.util.ReflectionHelpers.getField<Map<String, Any>>(store, "orders")[id]!!
        // The order's creation time is moved back by reflection on the server's private store;
        // 9000 seconds is two and a half of the 3600-second steps set above.
        org.robolectric.util.ReflectionHelpers.setField(made, "created", java.time.Instant.now().minusSeconds(9000))
        val screen = open(main, id, app.order.model.OrderStatus.IN_PROGRESS)
        var call: android.view.View? = testing.AppUser.row(screen, "Позвонить курьеру")
        // The row is found by its text, and then the call control inside it is the view that gets
        // tapped.
        call = call!!.findViewById<android.view.View>(R.id.call)!!
        testing.AppUser.tap(call)
        testing.AppUser.idle()
        val dial = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        // Action and dialed number are compared as one pair, so a failure shows both.
        assertEquals(android.content.Intent.ACTION_DIAL to "+7 999 000-00-01", dial.action to dial.data!!.schemeSpecificPart)
    }

    @Test
    @Config(shadows = [com.talvovan.locationpicker.ShadowFusedLocation::class])
    fun theRouteToThePlaceOfATakeawayOrderOpensInTheChosenMapsApp() {
        val main = testing.AppUser.start(signedIn = true)
        // Location allowed, the device a little south-west of the place, and Yandex Maps installed.
        val device = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(device).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(device.getSystemService(android.location.LocationManager::class.java)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.61 })
        shadowOf(device.packageManager).addResolveInfoForIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("yandexmaps://maps.yandex.ru/")),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "ru.yandex.yandexmaps"; name = "Main" } })
        val screen = open(main, order(3600, ru.pridanor.core.data.model.responses.orders.OrderType.TAKEAWAY), app.order.model.OrderStatus.IN_PROGRESS)
        // The route row's control carries the id call as well, and it is tapped inside that row.
        testing.AppUser.tap(testing.AppUser.row(screen, main.getString(R.string.order__route)), R.id.call)
        // The cast fails unless the latest dialog is an AlertDialog.
        val chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Only the header and the one maps app registered above are listed, so the chooser offers
        // installed apps only.
        assertEquals(listOf(main.getString(R.string.maps_header), main.getString(R.string.maps_yandex)), testing.AppUser.texts(chooser.window!!.decorView))
        // Clicks the first item, the only app listed.
        chooser.listView.performItemClick(testing.AppUser.hit(chooser.listView.getChildAt(0)), 0, 0)
        testing.AppUser.idle()
        val route = shadowOf(main).nextStartedActivity
        // The route starts at the device's last known location set above and ends at the place's
        // coordinates, with the travel type given by rtt.
        assertEquals("yandexmaps://maps.yandex.ru/?rtext=55.75,37.61~55.752,37.615&rtt=auto", route.dataString)
    }
}
