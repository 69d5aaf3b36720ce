package basket

import org.robolectric.RuntimeEnvironment
import app.basket.model.BasketSessionInteractor
import app.basket.ui.BasketPromocode
import app.basket2.BasketPlace
import app.basket2.BasketPlaceType
import app.basket3.BasketRepository
import app.basket2.DeliveryType
import app.cartorder.CartOrderAnalytics
import app.delivery2.DeliveryPromocodeViewState
import app.delivery2.DeliveryView
import app.delivery2.PromocodeStatus
import app.menu.UnavailableDishesView
import app.menu.UnavailableItemViewState
import app.money.PriceFormatter
import app.mvp.messages.SingleStringView
import app.mvp.view.ChangeView
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import com.jakewharton.rxrelay2.PublishRelay
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorPresenter
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsPresenter
import com.talvovan.app.screens.deliverycomment.DeliveryCommentPresenter
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangePresenter
import com.talvovan.app.screens.deliveryPromocode.exists.DeliveryPromocodeExistsPresenter
import deliveryselector.DeliveryTypeSelectorState
import deliveryselector.DeliveryTypeSelectorView
import di.UrlResolver
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import measure.MeasureUnit
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.PromoRepository
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish

/** F4, F7, F8, F9, F10: the basket's option screens write the session and answer on their result channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutOptionsTest {
    private val results = ScreenResults()
    private val session = BasketSessionInteractor()
    private val router = Router(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UrlResolver::class.java)) { _, _, _ -> null } as UrlResolver)
    private val analytics = CartOrderAnalytics()
    private val resources = AppResourcesImpl(RuntimeEnvironment.getApplication())

    @Before
    fun startAnalytics() {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stopAnalytics() = stopKoin()

    private val schedulers = object : SchedulerProvider {
        override fun ioScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun uiScheduler() = Schedulers.trampoline()
    }
    private val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionStore::class.java)) { _, method, _ ->
        if (method.name == "getCurrency") "₽" else null
    } as SessionStore
    private val basket = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BasketRepository::class.java)) { _, method, _ ->
        if (method.name == "getMainPlace") BasketMainPlace(BasketPlace("p1", "Place", null), null) else null
    } as BasketRepository

    @Test
    fun commentIsSavedAndReturned() { // F7
        val returned = results.getDeliveryComment("comment").test()
        val presenter = DeliveryCommentPresenter("comment", results, session, router, analytics)
        presenter.attachView(object : SingleStringView { override fun showMessage(data: String) = Unit })
        presenter.setComment("Ring twice")
        presenter.confirm()
        assertEquals("Ring twice", session.comment)
        returned.assertValue("Ring twice")
    }

    @Test
    fun customChangeMustCoverTheOrder() { // F8
        val custom = results.getDeliveryChange("custom").test()
        val errors = mutableListOf<Boolean>()
        val customPresenter = DeliveryCustomChangePresenter("custom", null, BigDecimal(730), results, router, analytics, schedulers)
        customPresenter.attachView(object : ChangeView {
            override fun showChange(change: String) = Unit
            override fun showError(error: Boolean) { errors += error }
        })
        customPresenter.onInputChanged("500")
        customPresenter.confirm()
        custom.assertNoValues()
        customPresenter.onInputChanged("2000")
        customPresenter.confirm()
        custom.assertValue(BigDecimal("2000"))
        assertEquals(listOf(true, false), errors)
    }

    @Test
    fun deliveryTypeSelectorOffersTakeawayAndTheCheapestPaidTypeAndReportsAChange() { // F4
        val chosen = PublishRelay.create<DeliveryType>()
        val emitted = chosen.test()
        val presenter = DeliveryTypeSelectorPresenter(
            DeliveryTypeSelectorData(listOf(DeliveryType.TAKEAWAY, DeliveryType.COURIER, DeliveryType.DELIVERY), true, DeliveryType.DELIVERY, BigDecimal(99)),
            chosen
        )
        presenter.attachView(object : DeliveryTypeSelectorView {
            override fun showState(state: DeliveryTypeSelectorState) { this@CheckoutOptionsTest.selectorState = state }
            override fun close() = Unit
        })
        assertEquals(DeliveryType.TAKEAWAY, selectorState?.primaryModel?.deliveryType)
        assertEquals(DeliveryType.DELIVERY, selectorState?.secondaryModel?.deliveryType)
        presenter.onDeliverySelected(DeliveryType.DELIVERY)
        presenter.onDeliverySelected(DeliveryType.TAKEAWAY)
        emitted.assertValue(DeliveryType.TAKEAWAY)
    }

    private var selectorState: DeliveryTypeSelectorState? = null

    @Test
    fun removingTheSavedPromocodeClearsTheSession() { // F9
        session.promocode = BasketPromocode("SAVED", "10% off")
        val removed = mutableListOf<String>()
        val promoRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PromoRepository::class.java)) { _, method, args ->
            if (method.name == "removePromocode") removed += args[0] as String
            null
        } as PromoRepository
        val refreshed = results.getDeliveryPromocode("promo").test()
        val presenter = DeliveryPromocodeExistsPresenter("promo", PromocodeStatus.EXISTS, session, results, resources, router, analytics, promoRepository)
        presenter.attachView(object : DeliveryView { override fun showPromocodeState(state: DeliveryPromocodeViewState) = Unit })
        presenter.onDelete()
        presenter.onConfirm()
        assertEquals(listOf("SAVED"), removed)
        assertNull(session.promocode)
        refreshed.assertValueCount(1)
    }

    @Test
    fun unavailableItemsAreReportedForRemoval() { // F10
        val removal = PublishRelay.create<List<String>>()
        val ids = removal.test()
        val dish = BasketUnavailableDish("d1", BasketPlaceType.values().first(), "Soup", BigDecimal(300), null, null, emptyList(), MeasureUnit.GRAMS, 250)
        val presenter = UnavailableItemsPresenter(listOf(dish), removal, basket, router, store,
            PriceFormatter(resources), resources, analytics)
        val shown = mutableListOf<UnavailableItemViewState>()
        presenter.attachView(object : UnavailableDishesView {
            override fun showUnavailableDishes(unavailableDishes: List<UnavailableItemViewState>) { shown += unavailableDishes }
            override fun reset() = Unit
        })
        assertEquals("Soup", shown.single().name)
        presenter.onDeleteConfirmed()
        ids.assertValue(listOf("d1"))
    }
}
