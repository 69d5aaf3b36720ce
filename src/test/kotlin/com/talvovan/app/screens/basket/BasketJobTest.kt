package com.talvovan.app.screens.basket

import analytics.basket.BasketScreenAnalytics
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import bottommenu.BottomMenuItemView
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.client.R
import com.talvovan.pay.PayFragment
import com.talvovan.webview.pay.DalneLixFragment
import java.net.HttpURLConnection
import java.net.URL
import menuscreen.MenuItemBase
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser
import android.content.DialogInterface
import app.analytics.di.AnalyticsDi
import app.auth.AuthStorage
import app.basket.model.BasketEvent
import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketTabsViewState
import app.basket.model.BasketView
import app.basket.model.BasketViewState
import app.basket.ui.DeltaType
import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketGroup
import app.basket2.DeliveryType
import app.basket3.BasketRepository
import app.checkout2.CheckoutDataProvider
import app.events2.EventBus
import app.money.PriceFormatter
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.resources.AppResourcesImpl
import app.session.SessionStore
import dialogs.DialogConfig
import io.reactivex.Single
import java.math.BigDecimal
import android.os.Looper
import measure.MeasureUnit
import navigation.BackCommand
import navigation.Command
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import testing.fake
import testing.trampoline

/**
 * F1: the one-place basket shows its dishes and total, changes an amount and is cleared after a confirmation.
 * F12-F14 from the app's start: paying by a new card on the bank's page shows the order, and the payment's screens go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BasketJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private val context = RuntimeEnvironment.getApplication()
    private val place = BasketMainPlace(
        "p1", "", "", "Place", null, BigDecimal(1000), false, BigDecimal(150),
        false, false, listOf(DeliveryType.DELIVERY, DeliveryType.TAKEAWAY), null, "", "", null, false, null
    )
    private val dish = BasketDish(
        "d1", BasketGroup.serviceCategoryGroup, "Soup", null, BigDecimal(200), null, "", 1, MeasureUnit.PIECES,
        emptyList(), 0, false, 0f, MeasureUnit.PIECES, 1f, "p1",
        null, null, null, null, null, null, null, null, null, null, null, null
    )
    private var basket = Basket(place, items = mapOf(dish to 2))
    private val amounts = mutableListOf<Int>()
    private val repository = fake<BasketRepository> { name, args ->
        when (name) {
            "getState" -> basket
            "loadBasket" -> Single.just(basket)
            "getMainPlace" -> place
            "getDeliveryType" -> DeliveryType.DELIVERY
            "getSelectedIndex" -> 0
            "getDistinctDishCount" -> basket.dishes.size
            "isEmpty" -> basket.dishes.isEmpty()
            "updateDishAmount" -> {
                amounts += args[2] as Int
                basket = Basket(place, items = mapOf(dish to args[2] as Int))
            }
            "clearBasket" -> basket = Basket(place)
            else -> throw UnsupportedOperationException(name)
        }
    }
    private val commands = mutableListOf<Command>()
    private val router = Router(fake { _, _ -> null }).apply {
        commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@BasketJobTest.commands += commands
            }
        })
    }
    private val states = mutableListOf<BasketViewState>()
    private val view = object : BasketView {
        override fun showPayButtonState(state: BasketPayButtonViewState) = Unit
        override fun showEmptyBasket() = Unit
        override fun showPlaceState(state: BasketViewState) {
            states += state
        }
        override fun showPageSources(vararg source: BasketEvent) = Unit
        override fun showDistance(distance: String) = Unit
        override fun showTabs(state: BasketTabsViewState) = Unit
        override fun showBasketState(state: BasketRedesignViewState) = Unit
    }

    @Test
    @Config(application = android.app.Application::class)
    fun reviewChangeAndClearTheBasket() {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
        val resources = AppResourcesImpl(context)
        val presenter = BasketPresenter(
            repository, BasketScreenAnalytics(), resources, CheckoutDataProvider(repository, resources, context), router,
            AuthStorage(context), ScreenResults(), trampoline, PriceFormatter(resources),
            fake<SessionStore> { name, _ -> if (name == "getCurrency") "₽" else null }
        )
        presenter.attachView(view)

        val shown = states.last()
        assertEquals("Place", shown.basketName)
        assertEquals(2, shown.dishes.single().services.single().count)
        // 2 x 200 plus the delivery fee of 150 below the free-delivery threshold of 1000
        assertEquals(BigDecimal(550), shown.checkout!!.totalOrderPrice)

        val soup = shown.dishes.single().services.single()
        presenter.updateDishAmount(soup, 3, 0, DeltaType.values().first())
        assertEquals(listOf(3), amounts)
        assertEquals(BigDecimal(750), states.last().checkout!!.totalOrderPrice)

        presenter.onClearBasketClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = commands.filterIsInstance<DialogConfig>().single()
        dialog.positiveButtonAction!!.invoke(fake<DialogInterface> { _, _ -> Unit }, DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(basket.dishes.isEmpty())
        assertTrue(commands.last() is BackCommand)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun payingByANewCardOnTheBankPageShowsTheOrder() { // F12-F14
        val app = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val pizza = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val menu = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(menu.first { it.id == "d-cola" } to 5), pizza)
        AppUser.idle()
        views(app.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == MenuItemBase.UncheckedMenuItem }.performClick()
        AppUser.idle(20)
        // A new card is the basket's payment: pay opens the card's sheet, where the card is typed and sent.
        AppUser.tap(AppUser.fragment<BasketRedesignFragment>(app).requireView(), R.id.pay)
        val card = AppUser.fragment<PayFragment>(app).requireView()
        views(card).filterIsInstance<EditText>().zip(listOf("4111111111111111", "1230", "123")).forEach { (field, text) ->
            field.requestFocus()
            field.setText(text)
        }
        AppUser.tap(card, R.id.submitButton)
        AppUser.idle(10)

        // The bank's page: the user pays on it, and it goes to the success page, which the screen follows.
        val page = AppUser.fragment<DalneLixFragment>(app)
        val web = views(page.requireView()).filterIsInstance<WebView>().single()
        val form = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("pan=4111+1111+1111+1111&exp=12%2F30&save=1&action=pay".toByteArray()) }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, form.getHeaderField("Location"))
        AppUser.idle(20)

        // The order's screen over the main screen; the basket and the payment's screens are gone.
        AppUser.fragment<OrderMapFragment>(app)
        val shown = AppUser.shown(app).map { it.javaClass.simpleName }
        assertTrue(shown.toString(), listOf("BasketRedesignFragment", "PayFragment", "DalneLixFragment", "MainFragment").none { it in shown })
        assertTrue(AppUser.screenTexts(app).toString(), "Order No. 1001" in AppUser.screenTexts(app))
        assertTrue(AppServer.received("/orders/basket/create").single().contains("\"payment_type\":\"card-online\""))
        assertTrue(AppDependencies.BASKET_REPOSITORY.get().isEmpty)

        // Back: the main screen, with the order in progress.
        app.onBackPressed()
        AppUser.idle()
        assertEquals(listOf("MainFragment"), AppUser.shown(app).map { it.javaClass.simpleName }.filter { it.endsWith("Fragment") && it != "SupportRequestManagerFragment" })
        assertTrue(AppUser.screenTexts(app).toString(), "Tap to see where your order is" in AppUser.screenTexts(app))
    }

    @Test
    fun theBasketTabWithAnEmptyBasketOpensTheBasketAndBackCloses() { // issue 27, item 6
        val app = AppUser.start(signedIn = true)
        views(app.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == MenuItemBase.UncheckedMenuItem }.performClick()
        AppUser.idle(20)
        AppUser.fragment<BasketRedesignFragment>(app)
        app.onBackPressed()
        AppUser.idle()
        assertEquals(listOf("MainFragment"), AppUser.shown(app).map { it.javaClass.simpleName }.filter { it.endsWith("Fragment") && it != "SupportRequestManagerFragment" })
    }
}
