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
 * H3 (cancel an order), H4 (call the courier), H5 (its receipt), H7 (rate it), H8 (tip the courier) and H9 (help with it)
 * on the order screens, against the server replacement.
 */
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

    private fun tips(results: ScreenResults = ScreenResults()): SendTipDelegate {
        val context = backend.context
        return SendTipDelegate(backend.repository, GooglePayClient(context, Environment2.TEST),
            SamsungPayDelegate(SamsungPayClient(context, true), trampoline, backend.router), backend.router, results,
            AppResourcesImpl(context), FeatureChecker(emptyList()))
    }

    private val shown = mutableListOf<Pair<String, List<Any?>>>()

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

    @Test
    fun callingTheCourierShowsTheNumberToDial() { // H4
        orderScreen(backend.courierOrder()).handleEvent(OrderAction.PhoneOrderAction("Позвонить", "79991112233", "c-1"))
        assertEquals("showPhone" to listOf("+7 999 111-22-33"), shown.last())
    }

    @Test
    fun tipChosenInTheDialogIsSentAndItsPaymentPageOpens() { // H8
        finishesAtOnce = true
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val id = backend.courierOrder()
        val order = backend.repository.getOrderInfo(id).blockingGet().orderInfo
        val results = ScreenResults()
        tips(results).showTipDialog(order)
        PaymentInfoStore(backend.session).selectPayment(PaymentType.ONLINE) // the user pays tips by card
        val resources = AppResourcesImpl(backend.context)
        val money = fake<CurrencyFormatter> { _, args -> args[0].toString() }
        val offered = mutableListOf<List<DeliveryOption>>()
        val dialog = TipPresenter("tag_tip", order, backend.repository, PaymentInfoStore(backend.session),
            PaymentSelector(PaymentInfoStore(backend.session), GooglePayClient(backend.context, Environment2.TEST),
                SamsungPayClient(backend.context, true)),
            results.observeCode("SendTipDelegate:TAG_TIP_DIALOG"), results, backend.session, resources, money,
            BasketPresenterFactory(backend.session, money, resources), TipsAnalytics(), trampoline, backend.router)
        @Suppress("UNCHECKED_CAST")
        dialog.attachView(fake<TipDialogView> { name, args -> if (name == "showTips") offered += args[0] as List<DeliveryOption> })
        idle()
        val amounts = offered.last().mapNotNull { it.value }
        assertEquals(backend.api.getTips(id).blockingGet().data.amounts.filter { it.signum() != 0 }, amounts)
        dialog.setTipAmount(amounts.first())
        dialog.onPayClick()
        idle()
        assertTrue(backend.requests.toString(), "POST /v1.6/orders/$id/tip" in backend.requests)
        assertEquals(DalneLixFragment::class.java, (backend.commands.last() as ScreenDialogData).screen.screenClass)
    }

    @Test
    fun helpWithAnOrderOpensTheSupportChatForIt() { // H9
        val id = backend.courierOrder()
        orderScreen(id).openOrderHelp()
        idle()
        val help = ((backend.commands.last() as Forward).screen as app.navigation4.Screen).createFragment(FragmentFactory())
        assertTrue(help is SupportChatFragment)
        assertEquals(id, help.requireArguments().getString("order_id"))
    }
}
