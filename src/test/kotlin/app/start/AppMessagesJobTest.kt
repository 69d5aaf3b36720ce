/*
 * Drives the app under Robolectric by taps against AppServer and checks the message each small
 * mistake or failure brings. The server runs once for the class, and the app is stopped after
 * every test. Before each test, the window manager's list of window roots is swapped for one that
 * records the TextView texts of every added window into windowTexts. shows polls those texts
 * together with Android's toasts. openTab walks the bottom tabs to reach a screen. The tests then
 * type, tap or change server data through the API repository to provoke each message.
 */
package app.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di5.AppDependencies
import app.map2.GeoPoint2
import app.navigation2.Screens
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodeDialog
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.app.screens.orders.OrdersFragment
import com.talvovan.locationpicker.screen.picker.PickerFragment
import di.AppInjections
import com.talvovan.app.screens.info.InfoFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.authorization.code.AuthCodeFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.AppServer
import testing.AppUser

/** The app's messages (its own toast, a window over the screen) that answer a user's harmless mistake, from the start by taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppMessagesJobTest {

    /**
     * The server is shared by every test of the class, so a test that stops it must start it again
     * before it ends.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Walks the tree depth-first: the view itself, then each child's subtree in child order; a
     * view that is not a ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of every window the app added (the screens, and a message's window over them), as they were added. */
    private val windowTexts = mutableListOf<String>()

    @Before
    fun recordWindows() {
        // WindowManagerGlobal is a hidden platform class, so its singleton and its mViews list,
        // which receives the root view of each added window, are reached by reflection.
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        // The list is replaced before the test starts the app, so no window of the app is missed;
        // JUnit makes a new instance per test, so windowTexts starts empty each time.
        ReflectionHelpers.setField(global, "mViews", object : ArrayList<View>() {
            override fun add(element: View): Boolean {
                // Texts are read at the moment the window is added, so text set on that window
                // later is not recorded; the list's own add still runs, so the window stays
                // listed.
                windowTexts += views(element).filterIsInstance<TextView>().map { it.text.toString() }
                return super.add(element)
            }
        })
    }

    /** Waits until a window with [message] was shown (a message shows for a few seconds, then goes), or Android's toast. */
    private fun shows(message: String) = AppUser.eventually({ "no message '$message': $windowTexts" }) {
        // Yields the message when found and null otherwise; a message whose window has already
        // gone still counts, since windowTexts is never cleared.
        message.takeIf { it in windowTexts || ShadowToast.showedToast(it) }
    }

    /** Taps the bottom tabs, from the last, until the one that shows [T] is open. */
    private inline fun <reified T : Fragment> openTab(main: Activity): T = openTab(main, T::class.java)

    /**
     * Visible BottomMenuItemViews are matched by class name, collected once, and tried from last
     * to first. The screen is checked before each tap, so nothing is tapped when it is already
     * open. After every tab has been tried, one last check runs, and then the error lists the
     * shown fragments' class names.
     */
    private fun <T : Fragment> openTab(main: Activity, screen: Class<T>): T {
        val open = { AppUser.shown(main).filterIsInstance(screen).lastOrNull { it.isAdded } }
        views(main.window.decorView).filter { it.javaClass.simpleName == "BottomMenuItemView" && it.isShown }.reversed().forEach { tab ->
            open()?.let { return it }
            AppUser.tap(tab)
            AppUser.idle()
        }
        return open() ?: error("no tab of ${screen.simpleName}: ${AppUser.shown(main).map { it.javaClass.simpleName }}")
    }

    @Test
    fun aShortPhoneAndAWrongSmsCodeAreAnsweredByMessages() {
        val main = AppUser.start()
        val profile = openTab<ProfileFragment>(main)
        AppUser.tap(profile.requireView().findViewById<View>(R.id.anonymousCard)!!, R.id.cardButton)
        val phoneScreen = AppUser.fragment<AuthPhoneFragment>(main).requireView()

        // Eight digits, too short for a phone number, so submitting answers with the message.
        phoneScreen.findViewById<EditText>(R.id.phone_input)!!.setText("91234567")
        AppUser.idle(1)
        AppUser.tap(phoneScreen, R.id.submit_button)
        shows("Неверный номер телефона")

        val out = System.out
        val log = ByteArrayOutputStream()
        // The sent code is read from what is printed to standard output. System.out is redirected
        // only while the number is completed, and the finally block restores it even when the code
        // screen never appears.
        System.setOut(PrintStream(log, true))
        val codeScreen = try {
            // Appending 89 makes ten digits, and the flow moves on to the code screen without a
            // submit tap.
            phoneScreen.findViewById<EditText>(R.id.phone_input)!!.append("89")
            AppUser.fragment<AuthCodeFragment>(main).requireView()
        } finally {
            System.setOut(out)
        }
        // Takes the first four digits printed after "code "; the !! fails the test when nothing
        // matching was printed.
        val sent = Regex("code (\\d{4})").find(log.toString())!!.groupValues[1].toInt()
        // One above the sent code, kept to four digits, so it is always wrong: 1234 gives 1235,
        // and 9999 wraps to 0000.
        codeScreen.findViewById<EditText>(R.id.code_input)!!.setText("%04d".format((sent + 1) % 10000))
        shows("Неверный код из СМС")
    }

    @Test
    fun aDeliveryRequestWithoutAConnectionIsAnsweredByAMessage() {
        val main = AppUser.start(signedIn = true)
        // My addresses, then their first row: a new address.
        AppUser.tap(main.window.decorView, R.id.addressPicker)
        AppUser.tap(AppUser.row(AppUser.fragment<DeliveryAddressFragment>(main).requireView(), null))
        AppUser.idle()
        val picker = AppUser.fragment<PickerFragment>(main)
        // The map stops outside every zone (its first stop only fills the city).
        repeat(2) { picker.onPointClick(GeoPoint2(56.3, 38.1)); AppUser.idle() }
        // The connection is lost before the user asks for delivery there.
        AppServer.server.stop()
        // Starting the server in the finally block keeps it up for the other tests of this class,
        // even when the message check fails.
        try {
            AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
            shows(main.getString(R.string.error_no_internet))
        } finally {
            AppServer.start()
        }
    }

    @Test
    fun deletingAnAddressAlreadyGoneIsAnsweredByTheErrorScreen() {
        val main = AppUser.start()
        AppUser.tap(main.window.decorView, R.id.addressPicker)
        AppUser.tap(AppUser.row(AppUser.fragment<DeliveryAddressFragment>(main).requireView(), "улица Речная, 12"), R.id.edit_clicks)
        AppUser.tap(AppUser.fragment<PickerFragment>(main).requireView(), R.id.pickerThirdText)
        // Meanwhile the address was deleted on another of the user's devices.
        val api = AppDependencies.API_REPOSITORY.get()
        // The address is deleted through the API after the picker has opened for it; first throws
        // when the history holds no such address.
        val gone = api.getDeliveryAdressesHistory(null, placeId = null).blockingGet().first { it.address == "улица Речная, 12" }
        api.deleteUserAddress(gone.id).blockingAwait()
        // button1 is the dialog's positive button; confirming now asks to delete an address the
        // server no longer has.
        AppUser.tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppUser.idle()
        val error = AppUser.texts(AppUser.fragment<InfoFragment>(main).requireView())
        check(main.getString(R.string.address_picker_delete_error_title) in error) { error }
    }

    @Test
    fun anUnknownPromoCodeIsAnsweredByTheServersError() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val cola = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-cola" }
        // Five colas of that place go straight into the basket repository, skipping the menu
        // screens.
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(cola to 5), place)
        AppUser.idle()
        AppUser.tap(main.window.decorView, R.id.firstTab)
        val basket = AppUser.fragment<BasketRedesignFragment>(main).requireView()
        // The promo row is found in two steps: first as a row of the basket, then inside that
        // row's own recycler, where the tapped entry is.
        val additions = AppUser.row(basket, main.getString(R.string.basket__promocode))
        AppUser.tap(AppUser.row(additions, main.getString(R.string.basket__promocode), AppUser.recycler(additions)!!))
        AppUser.idle()
        val promo = AppUser.fragment<DeliveryEnterPromocodeDialog>(main).requireView()
        promo.findViewById<EditText>(R.id.promo)!!.setText("NOPE")
        AppUser.tap(promo, R.id.accept)
        // The error is read from the dialog's own texts, not from windowTexts, and is rechecked
        // until it appears, with the current texts as the failure message.
        AppUser.eventually({ AppUser.texts(promo).toString() }) { "Промокод не найден".takeIf { it in AppUser.texts(promo) } }
        AppUser.snap(main, "f9-promo")
    }

    @Test
    fun cancellingAnOrderIsAnsweredByAMessage() {
        val main = AppUser.start(signedIn = true)
        // An order the user placed a moment ago (the server moves it on a status a minute).
        val api = AppDependencies.API_REPOSITORY.get()
        val dish = api.getPlaceServices("p-pizza", false).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        // The order is created through the API with two of the place's first dish, cash payment
        // and delivery, so it exists before the orders screen opens.
        val id = api.createOrder(NewOrder("p-pizza", null, PaymentType.CASH, null, null, OrderType.DELIVERY, "asap", null,
            TransferAddressShort(null, "+79990000000", null, 55.7521, 37.6152), listOf(OrderItemRequest(dish.id, 2, emptyList())), null, null, null))
            .blockingGet().data.id
        AppInjections.ROUTER.get().goTo(Screens.profileScreens().ordersScreen())
        AppUser.idle()
        AppUser.tap(AppUser.row(AppUser.fragment<OrdersFragment>(main).requireView(), "Пицца Маре"))
        AppUser.idle()
        val order = AppUser.fragment<OrderInfoFragment>(main).requireView()
        // The user drags the order's sheet up over the map, to its cancel row.
        BottomSheetBehavior.from(order.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        AppUser.idle()
        AppUser.tap(AppUser.row(order, main.getString(R.string.order_cancel__header)), R.id.button)
        // The sheet: its close, header, title and description, then the labelled button below them.
        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(R.id.contentLayout)!!
        val texts = listOf(R.string.order_cancel__header, R.string.order_cancel__title, R.string.order_cancel__desc).map(main::getString)
        // Five texts in this order: the platform cancel string of the close, then the header,
        // title and description, then the header again as the button label.
        check(AppUser.texts(sheet) == listOf(main.getString(android.R.string.cancel)) + texts + texts[0]) { AppUser.texts(sheet) }
        // getLocationOnScreen fills x then y, so index 1 is the top edge; the check puts
        // subtitleText above the button.
        val top = { id: Int -> IntArray(2).also { sheet.findViewById<View>(id)!!.getLocationOnScreen(it) }[1] }
        check(top(R.id.subtitleText) < top(R.id.secondaryButton))
        AppUser.snap(main, "h3-cancel-sheet")
        AppUser.tap(sheet, R.id.secondaryButton)
        shows(main.getString(R.string.order_canceled))
        // The cancel must have reached the server as a GET for this order's id; on failure, every
        // request mentioning the id is shown.
        check(AppServer.received("GET /v1.6/orders/$id/cancel").isNotEmpty()) { AppServer.received(id) }
    }
}
