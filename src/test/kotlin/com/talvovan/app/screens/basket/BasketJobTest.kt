package com.talvovan.app.screens.basket

import analytics.basket.BasketScreenAnalytics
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import testing.fake
import testing.trampoline

/** F1: the one-place basket shows its dishes and total, changes an amount and is cleared after a confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasketJobTest {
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

    @Before
    fun startAnalytics() {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stopAnalytics() = stopKoin()

    @Test
    fun reviewChangeAndClearTheBasket() {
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
}
