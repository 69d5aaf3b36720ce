package com.talvovan.app.screens.basket

import testing.AppServer
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import bottommenu.BottomMenuItemView
import com.talvovan.client.R
import menuscreen.MenuItemBase
import testing.AppUser
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketSessionInteractor
import app.basket.model.BasketView
import app.basket2.DeliveryType
import app.di.delivery.BasketInjections
import app.di3.AppDependencies as ScreenInjections
import app.di5.AppDependencies
import app.dorvera.ChangeData
import app.dorvera.ChangeEvent
import app.navigation2.Screens
import app.payment5.PaymentInfo
import app.start.ShadowPlayServices
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorDialog
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsDialog
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodeDialog
import com.talvovan.app.screens.deliveryPromocode.exists.DeliveryPromocodeExistDialog
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment
import com.talvovan.app.screens.deliverycomment.DeliveryCommentFragment
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangeFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.screens.deliveryperson.DeliveryPersonFragment
import com.talvovan.app.screens.deliverytimeoptions.DeliveryTimeOptionsFragment
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsFragment
import com.talvovan.app.view.changedialog.DorveRaDialog
import delivery.change.DeliveryOption
import delivery.change.DeliveryOptionType
import di.AppInjections
import java.math.BigDecimal
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import promocode.DeliverEnterPromocodeViewState
import promocode.PromocodeView
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import testing.fake

/**
 * From the app's start (a returning user, 5 colas of p-pizza in the basket) the basket opens the option screens
 * through the router, the user answers them, and the basket verifies the result with the server replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketOptionsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private lateinit var container: ContainerActivity
    private lateinit var basket: BasketRedesignPresenter
    private val states = mutableListOf<BasketRedesignViewState>()
    private val session: BasketSessionInteractor
        get() = BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope())
    private val router get() = AppInjections.ROUTER.get()
    private val nav = Screens.navigator

    /** Moxy holds attached views weakly: the test's views are kept here, or a GC drops them and their states go unseen. */
    private val views = mutableListOf<Any>()
    private fun <V : Any> keep(view: V): V = view.also { views += it }

    private fun idle(times: Int = 10) = repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /** Runs [check] until it passes (the app answers on its own threads), for at most 10 s. */
    private fun <T> eventually(check: () -> T): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                return check()
            } catch (e: Throwable) {
                if (System.currentTimeMillis() > end) throw e
            }
            idle(1)
        }
    }

    private inline fun <reified T : Fragment> open(): T = eventually {
        shown(container.supportFragmentManager).let { all ->
            all.filterIsInstance<T>().lastOrNull { it.isAdded } ?: error("${T::class.simpleName} not in ${all.map { it.javaClass.simpleName }}")
        }
    }

    /** A returning user (device session, the home address, 5 colas of p-pizza in the basket) starts the app. */
    private fun launch() {
        AppDependencies.AUTHORIZATION_REPOSITORY.get().loginWithDevice("device-1").test().also { idle(20) }.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
        idle()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle(20)
        fill(mapOf("d-cola" to 5))
        container = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
    }

    /** The basket holds [dishes] of p-pizza, as the place's menu puts them there. */
    private fun fill(dishes: Map<String, Int>) {
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(dishes.mapKeys { (id, _) -> menu.first { it.id == id } }, place)
    }

    /** The multi-place basket, opened as the main screen opens it; its states are recorded. */
    private fun openBasket() {
        router.goTo(nav.basketScreen())
        idle()
        basket = open<BasketRedesignFragment>().presenter
        basket.attachView(keep(fake<BasketView> { name, args -> if (name == "showBasketState") states += args[0] as BasketRedesignViewState; Unit }))
    }

    private fun tapAddition(id: String) = basket.onAdditionSelected(eventually { states.last().additions.first { it.itemId == id } }).also { idle() }

    private val price get() = states.last().finalPrice

    @Test
    fun switchBetweenDeliveryAndTakeaway() {
        val app = AppUser.start(signedIn = true)
        container = app as ContainerActivity
        fill(mapOf("d-cola" to 5))
        AppUser.idle()
        // The bottom bar's basket (the one-place basket): its delivery row opens the chooser, where takeaway drops the fee.
        AppUser.tap(views(app.window.decorView).filterIsInstance<BottomMenuItemView>().single { it.tag == MenuItemBase.UncheckedMenuItem && it.isShown })
        AppUser.idle()
        val legacy = AppUser.fragment<BasketFragment>(app).requireView()
        AppUser.snap(app, "legacy")
        assertTrue(AppUser.texts(legacy).toString(), AppUser.texts(legacy).containsAll(listOf("Restaurant delivery", "149 RUB", "749 RUB")))
        AppUser.row(legacy, "Restaurant delivery").performClick()
        AppUser.idle()
        AppUser.row(AppUser.fragment<DeliveryTypeSelectorDialog>(app).requireView(), "Pickup").performClick()
        AppUser.idle()
        assertEquals(listOf("MainFragment", "BasketFragment"), stack(app))
        assertTrue(AppUser.texts(legacy).toString(), AppUser.texts(legacy).containsAll(listOf("Pickup", "600 RUB")) && "749 RUB" !in AppUser.texts(legacy))
        assertEquals(DeliveryType.TAKEAWAY, AppDependencies.BASKET_REPOSITORY.get().deliveryType)

        // The multi-place basket's tab: the server verifies the order for takeaway.
        openBasket()
        eventually { assertEquals(BigDecimal(600), price) }
        basket.onDeliveryTypeChanged(DeliveryType.DELIVERY)
        idle()
        eventually { assertEquals(BigDecimal(749), price) }
        basket.onDeliveryTypeChanged(DeliveryType.TAKEAWAY)
        idle()
        assertEquals(DeliveryType.TAKEAWAY, session.deliveryType)
        eventually { assertEquals(BigDecimal(600), price) }
    }

    /** The user of [AppUser.start] with 5 colas of p-pizza in the basket taps the basket's card above the bottom bar. */
    private fun openBasketByCard(): Activity {
        val app = AppUser.start(signedIn = true)
        fill(mapOf("d-cola" to 5))
        AppUser.idle()
        AppUser.tap(app.window.decorView, R.id.firstTab)
        basket = AppUser.fragment<BasketRedesignFragment>(app).presenter
        return app
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun stack(app: Activity) = AppUser.shown(app).map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" }

    /** A tap on a wheel turns it to its next item. */
    private fun turn(screen: View, id: Int) {
        val wheel = screen.findViewById<View>(id)!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, wheel.width / 2f, wheel.height / 2f, 0))
        }
        AppUser.idle(1)
    }

    /** The texts of the basket's rows as its list binds them (the list is 0 px high until the list layouts land). */
    private fun basketRows(app: Activity): List<String> {
        val list = AppUser.recycler(AppUser.fragment<BasketRedesignFragment>(app).requireView())!!
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).flatMap { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView.let(AppUser::texts)
        }
    }

    @Test
    fun deliveryAddressAndTimeSlot() {
        val app = openBasketByCard()
        val outer = AppDependencies.API_REPOSITORY.get().addUserAddress(NewDelivery(55.70, 37.50, "проспект Мира, 40")).blockingGet().delivery
        // The basket's address row and the sheet's address rows are 0 px high until the list layouts land: their calls.
        basket.onDeliveryOptionsClick()
        AppUser.idle()
        val options = AppUser.fragment<DeliveryOptionsFragment>(app)
        options.presenter.onDeliverySelected(outer.copy(isInDeliveryZone = true))
        AppUser.idle()
        AppUser.tap(options.requireView(), R.id.pick_button)
        // The sheet closes on the basket, which shows the address and the outer zone's fee (249 below its threshold).
        assertEquals(listOf("MainFragment", "BasketRedesignFragment"), stack(app))
        assertEquals(outer.id, session.selectedAddress?.id)
        AppUser.eventually({ basketRows(app).toString() }) { basketRows(app).takeIf { "проспект Мира, 40" in it && "249 ₽" in it } }

        // The time row: tomorrow's second slot, turned on the wheels and picked.
        basket.onOptionsClick()
        AppUser.idle()
        val times = AppUser.fragment<DeliveryTimeOptionsFragment>(app).requireView()
        turn(times, R.id.when_chooser_date)
        turn(times, R.id.when_chooser_time)
        AppUser.tap(times, R.id.pick_button)
        assertEquals(listOf("MainFragment", "BasketRedesignFragment"), stack(app))
        assertTrue(session.timeSlotsPage!!.name.startsWith("Завтра"))
        assertEquals(session.timeSlotsPage!!.slots[1], session.timeSlot)
        AppUser.eventually({ basketRows(app).toString() }) { basketRows(app).find { "завтра" in it && session.timeSlot!!.time in it } }
    }

    @Test
    fun takeawayPickupTime() {
        val app = openBasketByCard()
        // The basket's delivery type chooser and its row are not drawn yet either: their calls.
        basket.onDeliveryTypeChanged(DeliveryType.TAKEAWAY)
        AppUser.idle()
        basket.onDeliveryOptionsClick()
        AppUser.idle()
        val pickup = AppUser.fragment<TakeawayOptionsFragment>(app).requireView()
        turn(pickup, R.id.when_chooser_date)
        turn(pickup, R.id.when_chooser_time)
        turn(pickup, R.id.when_chooser_time)
        AppUser.tap(pickup, R.id.pick_button)
        assertEquals(listOf("MainFragment", "BasketRedesignFragment"), stack(app))
        assertEquals(DeliveryType.TAKEAWAY, session.deliveryType)
        assertTrue(session.timeSlotsPage!!.name.startsWith("Завтра"))
        assertEquals(session.timeSlotsPage!!.slots[2], session.timeSlot)
        AppUser.eventually({ basketRows(app).toString() }) { basketRows(app).find { it.startsWith("Pickup завтра") && session.timeSlot!!.time in it } }
        assertTrue(basketRows(app).toString(), "600 ₽" in basketRows(app))
    }

    @Test
    fun recipientAndAnEmptyComment() {
        launch()
        openBasket()
        tapAddition("NOT_MY_ORDER_ID")
        open<DeliveryPersonFragment>().also { AppUser.snap(container, "f7-not-my-order") }.apply {
            presenter.onNameChanged("Анна")
            presenter.onPhoneChanged("9991112233")
            AppUser.tap(requireView(), R.id.ready)
        }
        idle()
        assertEquals("Анна", session.anotherPerson?.name)
        assertTrue(session.anotherPerson!!.phone.isNotEmpty())
        eventually { assertTrue(states.last().selectedAdditions.any { it.itemId == "NOT_MY_ORDER_ID" }) }

        // An empty comment is kept as an empty comment: stored, returned and shown as a (blank) comment addition.
        tapAddition("COMMENT_ID")
        open<DeliveryCommentFragment>().also { AppUser.snap(container, "f7-comment") }.apply {
            presenter.setComment("")
            AppUser.tap(requireView(), R.id.pick)
        }
        idle()
        assertEquals("", session.comment)
        assertEquals("", states.last().comment)
        eventually { assertTrue(states.last().selectedAdditions.any { it.itemId == "COMMENT_ID" }) }
    }

    @Test
    fun cashChangeFromACustomAmount() {
        launch()
        openBasket()
        basket.onDeliveryAction(eventually { states.last().paymentCheckoutField!! })
        idle()
        router.sendResult("BasketPresenter:tag_card_picker", PaymentInfo.PaymentInfoPayment(PaymentType.CASH))
        idle()
        open<DeliveryChangeFragment>().also { AppUser.snap(container, "f8-change") }.presenter.selectOption(DeliveryOption("", false, DeliveryOptionType.CUSTOM, null))
        idle()
        // The sheet opens with no error; a typed amount under the total shows it, and Done takes a bigger one.
        open<DeliveryCustomChangeFragment>().requireView().let { sheet ->
            val error = sheet.resources.getString(R.string.delivery_custom_change__error)
            assertTrue(AppUser.texts(sheet).toString(), error !in AppUser.texts(sheet))
            sheet.findViewById<EditText>(R.id.change)!!.setText("500")
            AppUser.tap(sheet, R.id.confirm_button)
            AppUser.snap(container, "f8-other-amount")
            assertTrue(AppUser.texts(sheet).toString(), error in AppUser.texts(sheet))
            sheet.findViewById<EditText>(R.id.change)!!.setText("5000")
            AppUser.tap(sheet, R.id.confirm)
        }
        eventually { assertEquals(BigDecimal(5000), session.selectedChange) }

        // The legacy change picker answers on its result channel.
        val changes = ScreenInjections.SCREEN_RESULTS_BUFFER.get().observeState("dorvera").test()
        router.goTo(nav.changeScreen(BigDecimal(749), "dorvera"))
        idle()
        open<DorveRaDialog>().presenter.onItemSelected(ChangeData("", BigDecimal(1000)))
        assertEquals(1000, (changes.values().single() as ChangeEvent.ChangeSelected).change)
    }

    @Test
    fun aSlotGoneByPayTimeIsReplacedByTheNearestOne() {
        val app = openBasketByCard()
        container = app as ContainerActivity
        basket.attachView(keep(fake<BasketView> { name, args -> if (name == "showBasketState") states += args[0] as BasketRedesignViewState; Unit }))
        basket.onDeliveryAction(eventually { states.last().paymentCheckoutField!! })
        idle()
        router.sendResult("BasketPresenter:tag_card_picker", PaymentInfo.PaymentInfoPayment(PaymentType.CASH))
        idle()
        open<DeliveryChangeFragment>().presenter.selectOption(DeliveryOption("", false, DeliveryOptionType.WITH_VALUE, BigDecimal(1000)))
        idle()
        eventually { assertEquals(BigDecimal(749), price) }
        // The slot the user chose has passed by the time they pay: the server offers it no more.
        session.timeSlot = TimeSlot("03:00–03:30", "2020-01-01T03:00")
        AppUser.tap(AppUser.fragment<BasketRedesignFragment>(app).requireView(), R.id.pay)
        // p-pizza is open, so the nearest slot is "as soon as possible"; no order is placed at the gone slot.
        val dialog = open<InfoFragment>().requireView()
        assertEquals("asap", session.timeSlot?.key)
        assertTrue(AppUser.texts(dialog).toString(), AppUser.texts(dialog).any { it.endsWith("Как можно скорее") })
        assertTrue(AppServer.received("orders/basket/create").isEmpty())
    }

    @Test
    fun anUnknownPromoCodeIsRefusedAndAKnownOneAppliedAndRemoved() {
        launch()
        openBasket()
        tapAddition("PROMOCODE_ID")
        val entered = mutableListOf<DeliverEnterPromocodeViewState>()
        open<DeliveryEnterPromocodeDialog>().presenter.apply {
            attachView(keep(object : PromocodeView {
                override fun showState(state: DeliverEnterPromocodeViewState) { entered += state }
                override fun openLink(link: String) = Unit
            }))
            setPromocode("NOPE")
            onSubmitPromocode()
            idle()
            eventually { assertEquals("Промокод не найден", entered.last().errorMessage?.text) }
            assertNull(session.promocode)

            setPromocode("PIZZA15")
        }
        idle()
        open<DeliveryEnterPromocodeDialog>().also { AppUser.snap(container, "f9-promo-enter") }.let { AppUser.tap(it.requireView(), R.id.accept) }
        open<DeliveryPromocodeExistDialog>().also { AppUser.snap(container, "f9-promo-exists") }.let { AppUser.tap(it.requireView(), R.id.acceptButton) }
        idle()
        assertEquals("PIZZA15", session.promocode?.promo)
        // 600 less 15% plus the fee of 149
        eventually { assertEquals(BigDecimal(659), price) }

        tapAddition("PROMOCODE_ID")
        open<DeliveryPromocodeExistDialog>().presenter.onDelete()
        idle()
        assertNull(session.promocode)
        eventually { assertEquals(BigDecimal(749), price) }
    }

    @Test
    fun unavailableItemsAreRemovedFromTheBasket() {
        launch()
        // The juice was put in the basket while it was on sale; the server no longer sells it when the basket opens.
        fill(mapOf("d-cola" to 5, "d-juice" to 1))
        openBasket()
        open<UnavailableItemsDialog>().presenter.onDeleteConfirmed()
        idle()
        assertEquals(listOf("d-cola"), AppDependencies.BASKET_REPOSITORY.get().state.dishes.keys.map { it.dishId })
        eventually { assertEquals(BigDecimal(749), price) }
    }
}
