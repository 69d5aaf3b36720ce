/*
 * Opens each listed screen through the app's router in a fresh ContainerActivity and records which
 * fragment resumes first. A screen fails if something else opens, if one of its presenter fields
 * is left null, or if the open throws or crashes a thread; all the failures are reported together.
 * start signs in a device user, adds a delivery address, runs the splash and loads the place and
 * dish that the screen factories need. It returns the intent the splash started, which every
 * container is then built from. The last two tests drive the started app by taps instead: a page
 * opened over the sign-in screen, and closing the support chat.
 */
package app.navigation2

import testing.AppServer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import bottommenu.BottomMenuItemView
import com.talvovan.client.R
import menuscreen.MenuItemBase
import org.junit.Assert.assertEquals
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.AppUser
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics10.EventSource
import app.di5.AppDependencies
import app.navigation4.AuthScreens
import app.navigation4.Router
import app.navigation4.Screen
import app.order.dialog.OrderDialogFragment
import app.order.model.OrderStatus
import app.order5.OrderType2
import app.profile.edit.ProfileEditType
import app.start.ShadowPlayServices
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.deleteaccount.AccountDeletedFragment
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.instructions.InstructionsFragment
import com.talvovan.app.screens.jalriToInfo.JalriToInfoFragment
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.main.search.SearchFragment
import com.talvovan.app.screens.newtransfer.CreateTransferFragment
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.app.screens.orders.OrdersFragment
import com.talvovan.app.screens.payorder.PayOrderFragment
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.app.screens.product.ProductFragment
import com.talvovan.app.screens.profile.edit.ProfileEditFragment
import com.talvovan.app.screens.profile.model.ProfileUserModel
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.screens.rateorder.RateOrderFragment
import com.talvovan.app.view.tipDialog.TipDialog
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
import com.talvovan.app.view.emailDilalog.EnterEmailDialog
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsDialog
import com.talvovan.app.view.inviteDialog.main.InviteFriendDialog
import com.talvovan.authorization.code.AuthCodeFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.favorites.FavoritesFragment
import com.talvovan.locationpicker.screen.picker.PickerFragment
import com.talvovan.placelist.placefilter.PlaceListFilterFragment
import com.talvovan.stories.StoriesFragment
import com.talvovan.stories.model.StoriesBlockModel
import com.talvovan.supportchat.SupportChatFragment
import com.talvovan.supportdialog.SupportDialog
import com.talvovan.webview.webviewer.InAppWebViewFragment
import com.talvovan.welcome.WelcomeFragment
import di.AppInjections
import java.math.BigDecimal
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import moxy.MvpPresenter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.etc.Location
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/** The screens the presenters open, group by group, through the app's own router in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class])
class ScreensNavigationTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The property is set before start() and cleared only after stop(), so it holds for
            // the whole class.
            System.setProperty("stub.status.step", "0") // orders are finished at once (rated, out of polling)
            AppServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            AppServer.stop()
            // The property is cleared so later classes in the same JVM start their server without
            // it.
            System.clearProperty("stub.status.step")
        }
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Each round sleeps 50 ms for background threads, then runs the main looper 500 ms ahead; the
     * default 6 rounds give 3 s of looper time.
     */
    private fun idle(times: Int = 6) = repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * This is a getter, so each use reads what ROUTER holds at that moment rather than a value
     * cached when the test was built.
     */
    private val router: Router get() = AppInjections.ROUTER.get()
    private val home = Location(55.7521, 37.6152)
    /**
     * These are set by start(); a screen lambda that reads them is only called after start(),
     * because opens calls start() before it builds any screen.
     */
    private lateinit var place: Place
    private lateinit var dish: Dish

    /** A returning user (device session, delivery address) through the splash; the place p-pizza and a dish of it. */
    private fun start(): Intent {
        // 20 rounds of idle give the device login about 10 s of looper time before assertComplete
        // checks it.
        AppDependencies.AUTHORIZATION_REPOSITORY.get().loginWithDevice("device-1").test().also { idle(20) }.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(home.latitude, home.longitude, "улица Садовая, 5"))
        idle()
        val app = RuntimeEnvironment.getApplication()
        // The package's launch intent starts the splash as a launcher tap would; show then makes
        // its window visible so the splash runs on.
        show(Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get())
        val api = AppDependencies.API_REPOSITORY.get()
        // The 20 s timeout bounds the blocking call, so a server that never answers fails the test
        // instead of hanging it.
        place = api.getPlaceInfo("p-pizza", home.latitude, home.longitude).timeout(20, TimeUnit.SECONDS).blockingGet().placeInfo
        // The first dish found across all categories and subcategories is taken; first() throws if
        // the menu has no dishes.
        dish = api.getPlaceServices("p-pizza", false).timeout(20, TimeUnit.SECONDS).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        // The intent the splash started is reused to build every container; it is null if the
        // splash started nothing.
        return shadowOf(app).nextStartedActivity
    }

    /** Robolectric leaves a window's visibility at GONE; a device shows it (and the splash animation plays). */
    private fun show(activity: Activity) {
        // dispatchAppVisibility is called on the decor view's parent; the primitive boolean class
        // is passed so the reflective lookup matches the method's signature.
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        idle(20)
    }

    /** Opens each screen through the router in a fresh container; names those whose call did not show it first (libraries' fragments aside). */
    private fun opens(vararg screens: Pair<() -> Screen, KClass<out Fragment>>) {
        // TalvovanApp's CrashRestarter ends the process on a crash of any thread; here it is a fault of the screen open.
        val crashes = CopyOnWriteArrayList<String>()
        // Every uncaught exception on any thread is printed and recorded with its thread's name,
        // so the crash is blamed on the screen being opened.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> e.printStackTrace(); crashes += "${thread.name}: $e" }
        val intent = start()
        // mapNotNull keeps one message for each screen that failed and drops those that passed.
        val faults = screens.mapNotNull { (screen, expected) ->
            val container = Robolectric.buildActivity(ContainerActivity::class.java, intent)
            // Any exception in the open becomes that screen's fault message, cut to 300
            // characters, and the loop goes on to the next screen.
            val fault = runCatching {
                show(container.setup().get())
                val opened = mutableListOf<Fragment>()
                // The callback is registered after setup, so fragments the container resumes on
                // its own are not counted; false leaves child fragments out.
                container.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { opened += f }
                }, false)
                router.goTo(screen())
                idle()
                // The first resumed fragment outside those package prefixes is the screen under
                // test.
                val first = opened.firstOrNull { f -> listOf("com.bumptech.", "com.google.").none { f.javaClass.name.startsWith(it) } }
                // Moxy fills a screen's presenter fields through its binder; one left empty has no presenter.
                val unbound = first?.javaClass?.declaredFields.orEmpty().filter { MvpPresenter::class.java.isAssignableFrom(it.type) }
                    .filter { it.isAccessible = true; it.get(first) == null }.map { it.name }
                // A wrong fragment gives a message such as "opens [MainFragment]"; a right one
                // gives the empty presenter fields' names, or null when every presenter field is
                // set.
                if (!expected.java.isInstance(first)) "opens ${opened.map { it.javaClass.simpleName }}"
                else "no presenter in $unbound".takeIf { unbound.isNotEmpty() }
            }.getOrElse { it.printStackTrace(); "${it.javaClass.simpleName}: ${it.message?.take(300)}" }
            // Teardown errors are ignored so that one screen's teardown cannot hide the next
            // screen's result.
            runCatching { container.pause().stop().destroy(); idle() }
            (fault ?: crashes.takeIf { it.isNotEmpty() }?.let { "crashed $it" }).also { crashes.clear() }?.let { "${expected.simpleName}: $it" }
        }
        // The failure message lists one line for each failed screen.
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    private val nav = Screens.navigator
    private val address = TransferAddressShort("a-1", "+79990000000", null, 55.7521, 37.6152)
    /**
     * The first PaymentType is the only method offered; the same transfer object serves all the
     * courier screens.
     */
    private val transfer = PayTransferInfo(arrayListOf(PaymentType.values().first()), null, BigDecimal(500), BigDecimal(200),
        BigDecimal(300), BigDecimal.ZERO, null, false, "", BigDecimal(2000), deliveryTo = address)

    /**
     * Each pair's screen is a lambda, so it is built only after start() has run, inside the
     * container loop.
     */
    @Test
    fun mainAndPlaces() = opens(
        { Screens.main() } to MainFragment::class,
        { Screens.placeList("c-food", "Рестораны") } to PlaceListFragment::class,
        { nav.collectionScreen("col-new") } to PlacesCompilationFragment::class,
        { Screens.searchScreen() } to SearchFragment::class,
        { nav.placeListFilterScreen("t-pizza") } to PlaceListFilterFragment::class,
        { Screens.favorites() } to FavoritesFragment::class,
        { Screens.picker("address") } to PickerFragment::class,
        { nav.addressFarawayScreen("улица Лесная, 7", 1200, "faraway") } to AddressFarawayDialog::class,
        { Screens.storiesScreen(listOf(StoriesBlockModel("s-1", "Новое меню", null, false)), 0) } to StoriesFragment::class,
    )

    @Test
    fun placeAndMenu() = opens(
        { Screens.placeChain(PlaceScreenId.PlaceId("p-pizza")) } to PlaceChainFragment::class,
        { Screens.placeImageScreen("image", "p-pizza", null) } to JalriToInfoFragment::class,
        { Screens.pridelinInfo("soon") } to InfoFragment::class,
        { nav.placeInfoScreen("info", place, false) } to PlaceInfoFragment::class,
        { nav.dishScreen(dish, "Пицца", DishPlaceInfo(place.id, null, place.name, home, home, false), "dish") } to ProductFragment::class,
        { nav.orderScreen(OrderType2.ADDITIONAL_ORDER, EventSource.DELIVERY, "Пицца", "p-pizza") } to TextOrderFragment::class,
    )

    /** An order of the signed-in user, made through the app's API. */
    private val order by lazy {
        // The lazy value is created on first use inside a screen lambda, after start() has signed
        // in. JUnit makes a new instance for each test, so each test that uses it creates one
        // order.
        AppDependencies.API_REPOSITORY.get().createOrder(NewOrder("p-pizza", null, PaymentType.CASH, null, null, OrderType.DELIVERY,
            "asap", null, address, listOf(OrderItemRequest(dish.id, 2, emptyList())), null, null, null)).timeout(20, TimeUnit.SECONDS).blockingGet().data.id
    }

    /**
     * With the status step at zero, the same order is opened both as in progress and as finished,
     * and the router is given the status to use.
     */
    @Test
    fun orders() = opens(
        { nav.ordersScreen() } to OrdersFragment::class,
        { Screens.orderByStatus(order, OrderStatus.IN_PROGRESS) } to OrderMapFragment::class,
        { Screens.orderByStatus(order, OrderStatus.FINISHED) } to OrderDialogFragment::class,
        { nav.rate(order) } to RateOrderFragment::class,
        { Screens.orderHelp(order) } to SupportChatFragment::class,
        { nav.tipScreen("tip", AppDependencies.API_REPOSITORY.get().getOrderInfo(order).timeout(20, TimeUnit.SECONDS).blockingGet().orderInfo) } to TipDialog::class,
    )

    @Test
    fun profileAndAuth() = opens(
        { Screens.profile() } to ProfileFragment::class,
        { Screens.authPhone("auth", isSkippable = false) } to AuthPhoneFragment::class,
        { AuthScreens.createScreen("auth", "+79990000000") } to AuthCodeFragment::class,
        { Screens.welcome() } to WelcomeFragment::class,
        { nav.profileEditScreen("edit", ProfileEditType.NAME, ProfileUserModel("Анна", "anna@app.example", null, "+79990000000")) } to ProfileEditFragment::class,
        { Screens.deleteAccountDialog("delete") } to DeleteAccountFragment::class,
        { nav.accountDeletedScreen("deleted") } to AccountDeletedFragment::class,
        { Screens.agreements(GalleNex("https://app.example/privacy", "https://app.example/agreement",
            "https://app.example/rules", "https://app.example/delivery-rules", "https://app.example/pd")) } to AgreementsFragment::class,
        { AppInjections.DEPENDENCY.get().resolve("https://app.example/rules") } to InAppWebViewFragment::class,
        { nav.supportScreen() } to SupportDialog::class,
        { nav.enterEmailScreen() } to EnterEmailDialog::class,
        { nav.inviteFriendScreen("invite") } to InviteFriendDialog::class,
        { Screens.InviteFriendDetails.create("invite-details", "Правила") } to InviteFriendDetailsDialog::class,
    )

    @Test
    fun courier() = opens(
        { Screens.createCourier() } to CreateTransferFragment::class,
        { Screens.instructions(transfer) } to InstructionsFragment::class,
        { nav.orderScreen(OrderType2.TRANSFER, EventSource.COURIER, payTransferInfo = transfer) } to TextOrderFragment::class,
        { Screens.payOrder(transfer.toPayOrderInfo(), transfer) } to PayOrderFragment::class,
    )

    /**
     * The bottom menu item is found by its tag; first() throws if no item carries that tag.
     */
    private fun tab(app: Activity, item: MenuItemBase) {
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == item })
        AppUser.idle(20)
    }

    /**
     * The view tree is walked depth-first, each group before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Glide's SupportRequestManagerFragment is left out of the list, so only the app's screens are
     * compared.
     */
    private fun screens(app: Activity) = AppUser.shown(app).map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" }

    /** A page opened from the sign-in screen (the basket tab of a user not signed in) shows over it, and its close returns to it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPageOpensOverTheSignInScreenAndClosesBackToIt() {
        val app = AppUser.start()
        // Started without sign-in, the tab opens the sign-in screen rather than the basket.
        tab(app, MenuItemBase.UncheckedMenuItem)
        AppUser.tap(AppUser.fragment<AuthPhoneFragment>(app).requireView(), R.id.header_text)
        val page = AppUser.fragment<InAppWebViewFragment>(app)
        // The page is listed after the sign-in screen, which means it is shown on top of it.
        assertEquals(listOf("AuthPhoneFragment", "InAppWebViewFragment"), screens(app))
        AppUser.tap(page.requireView(), R.id.title)
        assertEquals(listOf("AuthPhoneFragment"), screens(app))
        // The sign-in screen's texts are back once the page has closed.
        assertTrue(AppUser.screenTexts(app).toString(), AppUser.screenTexts(app).any { "privacy policy" in it })
    }

    /** The support chat's close returns to the screen it was opened over, with no other dialog. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun closingTheSupportChatReturnsToTheMainScreen() {
        val app = AppUser.start(signedIn = true)
        // For a signed-in user, this tab opens the support chat.
        tab(app, MenuItemBase.DisabledMenuItem)
        val chat = AppUser.fragment<SupportChatFragment>(app).requireView()
        // The close is taken to be the first ImageButton inside the chat's only Toolbar, which is
        // the navigation button.
        AppUser.tap(views(chat).filterIsInstance<Toolbar>().single().let { views(it).filterIsInstance<ImageButton>().first() })
        assertEquals(listOf("MainFragment"), screens(app))
        // Either no dialog was ever shown, or the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertTrue(AppUser.screenTexts(app).toString(), "Доставка из ресторанов" in AppUser.screenTexts(app))
    }
}
