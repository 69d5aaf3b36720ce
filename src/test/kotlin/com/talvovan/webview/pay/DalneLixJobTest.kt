package com.talvovan.webview.pay

import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.navigation4.Router
import app.payment3.PaymentOption
import app.payment6.PaymentView
import app.payment7.DalneLixAnalytics
import di.UrlResolver
import dialogs.MessageDialogData
import navigation.Command
import navigation.Navigator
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponseBody
import ru.pridanor.core.utils.TextContainer

/** F13: the bank's page: a failed payment shows the server's message and reopens the page; success returns the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DalneLixJobTest {

    private val router = Router(object : UrlResolver {
        override fun resolve(url: String) = error(url)
    })
    private val opened = mutableListOf<String>()
    private val messages = mutableListOf<TextContainer>()
    private val view = object : PaymentView {
        override fun showPaymentUrl(url: String) = Unit
        override fun openPaymentPage(url: String, paymentRequest: PaymentResponseBody?) { opened += url }
    }

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
        router.commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                commands.filterIsInstance<MessageDialogData>().forEach { messages += it.message }
            }
        })
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun failureShowsTheMessageAndSuccessReturnsTheCard() {
        val page = "http://127.0.0.1:8080/payments/form/o-1"
        val info = DalneLixInfo(url = page, orderId = "o-1", payOrderId = "p-1")
        val results = mutableListOf<Any>()
        router.addResultListener("pay", ResultListener { results += it })
        val presenter = DalneLixPresenter("pay", info, DalneLixAnalytics(info, DalneLixScreenSource.ORDER), router)
        presenter.attachView(view)

        presenter.handleFailure("$page/payments/callbacks/failure?message=Card%20declined")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Card declined", (messages.single() as TextContainer.StringTextContainer).text)
        assertEquals(listOf(page, page), opened)

        presenter.handleSuccess()
        assertTrue((results.single() as PaymentOption.SavedCard).isSaveCard)
    }
}
