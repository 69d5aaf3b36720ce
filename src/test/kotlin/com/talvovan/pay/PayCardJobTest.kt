package com.talvovan.pay

import analytics.AnalyticsData
import analytics.metrics.MetricsTracker
import app.analytics.di.AnalyticsDi
import app.common.Labeled
import app.events2.EventBus
import app.navigation4.Router
import app.payment3.PaymentOption
import cardorder.CardOrderViewModel
import com.talvovan.pay.gatewayConfig.QuasaViaPaymentGatewayConfiguration
import com.talvovan.pay.gatewayConfig.paymentParams.QuasaViaPaymentParams
import di.UrlResolver
import logging.EventLogger
import navigation.ResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.screen.PayScreenState
import payment.screen.PayScreenView
import status.FieldStatus

/** F12: a new card typed into the card form: a bad number is shown Invalid, a good card returns its cryptogram. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayCardJobTest {

    private val events = mutableListOf<String>()
    private val router = Router(object : UrlResolver {
        override fun resolve(url: String) = error(url)
    })
    private val shown = mutableListOf<PayScreenState>()
    private val view = object : PayScreenView {
        override fun showPayScreen(payScreenState: PayScreenState) { shown += payScreenState }
        override fun resetForm() = Unit
    }

    init {
        val recorder = object : EventLogger {
            override val tag = "test"
            override fun log(event: Labeled, data: AnalyticsData, filter: MetricsTracker?) { events += "${event.label} ${data["saveCard"]}" }
        }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().addProvider(recorder).build() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun badNumberIsInvalidAndAGoodCardReturnsItsCryptogram() {
        val results = mutableListOf<Any>()
        router.addResultListener("newCard", ResultListener { results += it })
        val presenter = PayPresenter(
            "newCard", CardOrderViewModel(), router,
            paymentGatewayConfiguration = QuasaViaPaymentGatewayConfiguration(QuasaViaPaymentParams("pk_test"))
        )
        presenter.attachView(view)

        presenter.onCardNumberChanged("41111111111111111")
        assertEquals(FieldStatus.Invalid, shown.last().cardNumberState.status)
        presenter.confirmPayment()
        assertTrue(results.isEmpty())

        presenter.onCardNumberChanged("4111111111111111")
        presenter.onDateChanged("12/99")
        presenter.onCvvChanged("123")
        presenter.confirmPayment()

        val card = results.single() as PaymentOption.SavedCard
        assertTrue(card.isSaveCard)
        assertTrue(card.cryptogram!!.isNotEmpty())
        assertTrue(events.first().startsWith("CartOrderScreen_AddNewCard_Appear"))
        assertEquals("CartOrderScreen_AddNewCard_Finished true", events.last())
    }
}
