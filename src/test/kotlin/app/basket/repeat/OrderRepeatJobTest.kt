/*
 * Drives the whole app under Robolectric against the stub server, checking that a past order can
 * be repeated from its info screen. Each test starts the signed-in app and sets the server's
 * statusStepSeconds to 0 through reflection. It then creates an order through the app's API
 * repository and reaches that order by taps through openOrder: profile tab, orders row, order row.
 * The server starts once before all tests and stops once after them. stopApp after each test ends
 * only the app. One test repeats a place order into a basket that holds another place's dish; the
 * other repeats a courier order.
 */
package app.basket.repeat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.profile.ProfileFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import com.talvovan.app.screens.newtransfer.CreateTransferFragment
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.AppServer
import testing.AppUser

/**
 * From the app's start by taps: an order of the signed-in user (made through the app's API) is repeated from its
 * screen, opened from the profile's orders; the basket holding another place's dish is replaced after asking, and a
 * courier order opens the transfer screen again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderRepeatJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()

        /**
         * Flattens the view tree depth-first, each view before its children. A view that is not a
         * ViewGroup adds only itself.
         */
        private fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /** The bottom bar's last item (the profile), its orders row, then the order's row. */
        fun openOrder(main: Activity, row: String): View {
            // Picks the last shown BottomMenuItemView in tree order, matched by its simple class
            // name. Each fragment lookup that follows expects the tap before it to have navigated.
            AppUser.tap(views(main.window.decorView).last { it.javaClass.simpleName == "BottomMenuItemView" && it.isShown })
            val profile = AppUser.fragment<ProfileFragment>(main).requireView()
            AppUser.tap(AppUser.row(profile, main.getString(R.string.profile__orders)))
            AppUser.tap(AppUser.row(AppUser.fragment<com.talvovan.app.screens.orders.OrdersFragment>(main).requireView(), row))
            // Returns the root view of the order info screen, where callers find the repeat
            // button.
            return AppUser.fragment<OrderInfoFragment>(main).requireView()
        }
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aPlaceOrderRefillsTheBasketAfterAskingToReplaceAnotherPlacesDishes() {
        val main = AppUser.start(signedIn = true)
        // The server finishes orders at once: a finished order offers its repeat.
        ReflectionHelpers.getField<StubServer.Settings>(AppServer.server, "settings").statusStepSeconds = 0
        val api = AppDependencies.API_REPOSITORY.get()
        // Creates a cash delivery order from p-pizza holding five d-cola. test() subscribes, and
        // idle lets queued work run before assertComplete checks that the call finished.
        api.createOrder(NewOrder("p-pizza", null, PaymentType.CASH, null, null, OrderType.DELIVERY, "asap", null,
            TransferAddressShort(null, "+79991112233", null, 55.7521, 37.6152), listOf(OrderItemRequest("d-cola", 5, emptyList())),
            null, null, null)).test().also { AppUser.idle() }.assertComplete()
        // The basket is filled with the first dish of the sushi place, amount 1. The repeat of the
        // pizza order therefore has to replace a dish from another place.
        val sushi = api.getPlaceInfo("p-sushi", 55.7521, 37.6152).blockingGet().placeInfo
        val roll = api.getPlaceServices("p-sushi", false).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        val basket = AppDependencies.BASKET_REPOSITORY.get()
        basket.setBasketDishes(mapOf(roll to 1), sushi)

        val order = openOrder(main, "Пицца Маре")
        AppUser.snap(main, "order")
        // Tapping repeat opens a dialog, and its primaryButton is tapped next.
        AppUser.tap(order, R.id.repeat)
        AppUser.tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.primaryButton)
        // Asked before the sushi place's dish goes.
        assertEquals(setOf(roll.id), basket.getDishIds())
        // android.R.id.button1 is the positive button of an AlertDialog. Tapping it agrees to
        // replace the sushi dish.
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        // Looks up the cola row on the restaurant screen that the repeat opens.
        AppUser.row(AppUser.fragment<RestaurantFragment>(main).requireView(), "Кола 0,5 л")
        assertEquals(setOf("d-cola"), basket.getDishIds())
        // The failure message lists every text on screen.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).any { "600" in it })
    }

    @Test
    fun aCourierOrderOpensTheTransferScreenWithItsAddresses() {
        val main = AppUser.start(signedIn = true)
        ReflectionHelpers.getField<StubServer.Settings>(AppServer.server, "settings").statusStepSeconds = 0
        // Made as the courier screen makes it, between two saved addresses.
        val api = AppDependencies.API_REPOSITORY.get()
        // The destructuring takes the ids of the first two saved addresses. A history with fewer
        // than two entries throws here.
        val (from, to) = api.getDeliveryAdressesHistory(null, placeId = null).blockingGet().map { it.id }
        api.createTransfer(NewTransfer(null, null, PaymentType.CASH, null, null, null, "Ключи",
            TransferAddressShort(to, "+79994445566", null), TransferAddressShort(from, "+79991112233", null),
            emptyList(), "Ключи от квартиры", null, emptyList(), null)).test().also { AppUser.idle() }.assertComplete()
        // The repeat button is looked up inside the row labelled with R.string.order_repeat.
        AppUser.tap(AppUser.row(openOrder(main, "Курьер"), main.getString(R.string.order_repeat)), R.id.repeat)
        AppUser.tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.primaryButton)
        // Fails unless the repeat opened the transfer screen.
        AppUser.fragment<CreateTransferFragment>(main)
        // Its saved addresses come again, and the server prices the route between them.
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).containsAll(listOf("улица Садовая, 5", "улица Речная, 12")))
        // Takes the last logged call to the courier verify endpoint. The assertion needs a 200
        // reply and both saved address ids in the log entry.
        val verify = AppServer.received("POST /v1.6/orders/courier/verify").last()
        assertTrue(verify, "-> 200" in verify && listOf(from, to).all { it in verify })
    }
}
