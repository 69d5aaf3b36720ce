package com.talvovan.app.screens.checkout

import android.content.Intent
import android.location.Location
import app.analytics.di.AnalyticsDi
import app.analytics.order2.OrderAnalytics
import app.auth.Environment2
import app.auth.PaymentInfoStore
import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketDishAddon
import app.basket2.BasketDishAddonGroup
import app.basket2.BasketGroup
import app.basket2.DeliveryType
import app.basket2.SelectionMode
import app.basket3.BasketRepository
import app.checkout.state.CheckoutEvent
import app.checkout.state.CheckoutPriceState
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutView
import app.checkout.state.DeliverySource
import app.checkout2.AddressScreenLauncher
import app.checkout2.CheckoutDataProvider
import app.checkout2.PaymentPresenter
import app.checkout2.SamsungPayDelegate
import app.core.DistanceWarning
import app.data.address.DeliveryQueue
import app.delivery5.LocationItem
import app.events2.EventBus
import app.feature.FeatureChecker
import app.maps.navigation.MapsNavigationHelper
import app.mobile.LocationProvider
import app.navigation2.ScreenResults
import app.payment.AddressFormatter
import app.payment.PaymentSelector
import app.payment.PhoneFormatter
import app.payment2.GooglePayClient
import app.payment5.PaymentInfo
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.samsungpay.SamsungPayClient
import com.talvovan.client.R
import delivery2.DeliveryAddressManager
import dialogs.DialogConfig
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import measure.MeasureUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.order2.OrderVerifier
import promo.PromoRepository
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.utils.TextContainer
import testing.StubBackend
import testing.fake
import testing.trampoline
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.checkout.items.UserPhoneViewHolder
import app.di5.AppDependencies
import app.navigation2.Screens
import app.start.ShadowPlayServices
import di.AppInjections
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/** F2: the checkout verifies the basket at the user's address, takes a promo code and a payment type and places the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutJobTest {
    private lateinit var backend: StubBackend

    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
        backend = StubBackend().loginAnonymous()
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val place = BasketMainPlace(
        "p-pizza", "", "ул. Садовая, 5", "Пицца Маре", null, BigDecimal(1000), false, BigDecimal(149),
        false, false, listOf(DeliveryType.DELIVERY, DeliveryType.TAKEAWAY), null, "30 мин", "15 мин", null, false, null
    )
    private val margherita = BasketDish(
        "d-margherita", BasketGroup.serviceCategoryGroup, "Маргарита", null, BigDecimal(450), null, "", 1, MeasureUnit.PIECES,
        listOf(BasketDishAddonGroup("at-size", "Размер", true, 1, 1, SelectionMode.values().first(), listOf(
            BasketDishAddon("ad-25", "25 см", BigDecimal.ZERO, null, null, null, null, 0, 1)
        ))),
        0, false, 0f, MeasureUnit.PIECES, 1f, "p-pizza",
        null, null, null, null, null, null, null, null, null, null, null, null
    )
    private val basket = fake<BasketRepository> { name, _ ->
        when (name) {
            "getState" -> Basket(place, items = mapOf(margherita to 2))
            "getMainPlace" -> place
            "getDeliveryType" -> DeliveryType.DELIVERY
            "getSelectedIndex" -> 1
            "getDistinctDishCount" -> 1
            "clearBasket" -> Unit
            else -> throw UnsupportedOperationException(name)
        }
    }
    private val states = mutableListOf<CheckoutState>()
    private val view = object : CheckoutView {
        override fun showState(state: CheckoutState) {
            states += state
        }
        override fun showSource(source: DeliverySource) = Unit
        override fun startIntent(intent: Intent) = Unit
        override fun showDetails(state: CheckoutPriceState) = Unit
        override fun finishScreen() = Unit
    }

    @Test
    fun verifyApplyAPromoCodeChooseAPaymentAndPay() {
        val context = backend.context
        val resources = AppResourcesImpl(context)
        val router = backend.router
        val results = ScreenResults()
        val address = backend.api.addUserAddress(NewDelivery(55.752, 37.615, "ул. Садовая, 7", phone = "+79990000000"))
            .blockingGet().delivery
        val pending = fake<DeliveryQueue> { name, _ -> if (name == "getPending") Maybe.just(LocationItem(address.id, false)) else Unit }
        val addresses = DeliveryAddressManager(backend.repository, pending, backend.session, trampoline)
        val location = fake<LocationProvider> { name, _ ->
            if (name == "getLastLocation") Maybe.empty<Location>() else Observable.empty<Location>()
        }
        val gpay = GooglePayClient(context, Environment2.TEST)
        val spay = SamsungPayClient(context, true)
        val presenter = CheckoutPresenter(
            backend.repository, OrderVerifier(backend.api, addresses, basket), fake<PromoRepository> { _, _ -> Unit },
            CheckoutDataProvider(basket, resources, context), MapsNavigationHelper(context, router, resources, location),
            PaymentPresenter(gpay, SamsungPayDelegate(spay, trampoline, router), router, results, FeatureChecker(emptyList())),
            router, resources, PaymentSelector(PaymentInfoStore(backend.session), gpay, spay), results, trampoline,
            DistanceWarning(fake { _, _ -> 0L }, context), location, PhoneFormatter(), OrderAnalytics(backend.session),
            fake<PlaceEventSink> { _, _ -> Unit }, AddressScreenLauncher(addresses, router), addresses, AddressFormatter(resources)
        )
        presenter.attachView(view)
        idle()

        val verified = states.last()
        assertEquals(resources.getString(R.string.checkout_delivery_header), verified.title)
        assertEquals("ул. Садовая, 7", verified.userAddress?.address)
        assertNotNull(verified.deliveryTime)
        assertNotNull(verified.paymentType)

        // An unknown code comes back from the promo code dialog: the server's error is shown in a dialog.
        results.observeTitle("Companion:ENTER_PROMO_CODE_TAG").accept("NOPE")
        idle()
        val promoError = backend.commands.filterIsInstance<DialogConfig>().last()
        assertEquals(R.string.checkout_promocode_error_header, (promoError.title as TextContainer.ResContainer).resId)

        // The card picker answers with paying by a new card online; the order is created and the bank's page opens.
        presenter.onAction(CheckoutEvent.Retry)
        idle()
        router.sendResult("Companion:CARD_PICKER_TAG", PaymentInfo.NewCardInfo)
        presenter.onAction(CheckoutEvent.PhoneChanged("+79990000000", true))
        presenter.onAction(CheckoutEvent.Reset)
        idle()
        assertTrue(backend.requests.contains("POST /v1.6/orders/create"))
        assertTrue(backend.commands.none { it is DialogConfig && it !== promoError })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** F2 as a user does it on a phone-sized screen: the checkout's fields are drawn, the phone is typed in its field, and pay places the order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutFieldsJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun typeThePhoneInItsFieldAndPay() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).test().also { AppUser.idle() }.values().single().placeInfo
        val cola = api.getPlaceServices("p-pizza", true).test().also { AppUser.idle() }.values().single()
            .categories.flatMap { it.subcategories }.flatMap { it.dishes }.first { it.id == "d-cola" }
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(cola to 2), place)
        AppInjections.ROUTER.get().goTo(Screens.instance.checkout())
        AppUser.idle()

        val screen = AppUser.fragment<CheckoutFragment>(main).requireView()
        val fields = screen.findViewById<RecyclerView>(R.id.checkoutFields)!!
        val phone = (0 until fields.adapter!!.itemCount).firstNotNullOf { position ->
            fields.scrollToPosition(position)
            AppUser.idle(1)
            fields.findViewHolderForAdapterPosition(position) as? UserPhoneViewHolder
        }
        assertTrue(phone.itemView.height > 0)
        phone.itemView.findViewById<EditText>(R.id.editText)!!.setText("9991234567")
        AppUser.idle()
        AppUser.tap(screen, R.id.btCheckout)
        AppUser.eventually({ AppServer.received("/v1.6/orders").toString() }) { AppServer.received("POST /v1.6/orders/create").singleOrNull() }
        assertTrue(AppServer.received("POST /v1.6/orders/create").single(), "9991234567" in AppServer.received("POST /v1.6/orders/create").single())
    }
}
