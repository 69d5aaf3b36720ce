package com.talvovan.app.screens.order.info

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics.order.OrderScreenAnalytics
import app.auth.Environment2
import app.basket.repeat.OrderRepeater
import app.basket.repeat.OrderView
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
import app.resources.AppResourcesImpl
import app.samsungpay.SamsungPayClient
import app.ui.screen.OrderPoller
import com.talvovan.app.screens.rateorder.RateOrderPresenter
import dialogs.DialogHeaderConfig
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

/** H3 (cancel an order), H5 (its receipt) and H7 (rate it) on the order screens, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderAfterSaleJobsTest {

    private var finishesAtOnce = false
    // The server moves an order on by one status a minute, or straight to finished with a zero step.
    private val backend by lazy {
        System.setProperty("stub.status.step", if (finishesAtOnce) "0" else "60")
        StubBackend().loginAnonymous()
    }
    private val main = fake<app.navigation4.Screen> { n, _ -> error(n) }

    init {
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("stub.status.step")
        stopKoin()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tips(): SendTipDelegate {
        val context = backend.context
        return SendTipDelegate(backend.repository, GooglePayClient(context, Environment2.TEST),
            SamsungPayDelegate(SamsungPayClient(context, true), trampoline, backend.router), backend.router, ScreenResults(),
            AppResourcesImpl(context), FeatureChecker(emptyList()))
    }

    private fun orderScreen(id: String): OrderInfoPresenter {
        val resources = AppResourcesImpl(backend.context)
        return OrderInfoPresenter(id, OrderInfoRelay(), backend.repository, OrderPoller(backend.repository), tips(),
            OrderRepeater(backend.repository, fake { n, _ -> error(n) }, backend.router, trampoline),
            MapsNavigationHelper(backend.context, backend.router, resources, fake { n, _ -> error(n) }), OrderItemsBuilder(resources),
            PhoneFormatter(), Observable.never(), backend.router, trampoline, OrderScreenAnalytics(),
            fake<InputField> { name, _ -> if (name == "getValidator") main else error(name) }, resources, FeatureChecker(emptyList())
        ).apply {
            attachView(fake<OrderView> { _, _ -> Unit })
            idle()
            backend.commands.clear()
        }
    }

    @Test
    fun confirmedCancelCancelsTheOrderAndLeavesItsScreen() { // H3
        val id = backend.courierOrder()
        orderScreen(id).showCancelDialog()
        idle()
        (backend.commands.single() as DialogHeaderConfig).buttonAction(fake { _, _ -> Unit })
        idle()
        assertEquals("canceled", backend.api.getOrdersInfo(id).blockingGet().orderInfo.state.name.lowercase())
        assertTrue(backend.commands[1] is MessageDialogData)
        assertEquals(main, (backend.commands[2] as Replace).screen)
    }

    @Test
    fun receiptOfAFinishedOrderOpens() { // H5
        finishesAtOnce = true
        val id = backend.courierOrder()
        orderScreen(id).loadReceipt()
        idle()
        assertEquals(listOf("http://127.0.0.1:${backend.server.port()}/receipts/$id"), backend.urls)
    }

    @Test
    fun dislikeWithAReasonIsSentAndTheOrderIsRated() { // H7
        finishesAtOnce = true
        val id = backend.courierOrder()
        val rated = mutableListOf<Int>()
        val presenter = RateOrderPresenter(id, tips(), backend.repository, OrderRatingAnalytics(), Consumer { rated += it },
            backend.router, trampoline, OrderRateMapper(AppResourcesImpl(backend.context)), AppResourcesImpl(backend.context))
        presenter.attachView(fake<QualaVikView> { _, _ -> Unit })
        idle()
        val reason = backend.repository.getOrderCriteria(id).blockingGet().criteria.first()
        presenter.onDislikeClicked()
        presenter.submitRating("Остыло", listOf<RateCriteria>(reason))
        idle()
        assertEquals(1, rated.size)
        assertEquals(false, backend.repository.getUserOrders().blockingGet().single().canBeReviewed)
    }
}
