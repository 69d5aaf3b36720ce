package app.transfer

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics10.EventSource
import app.analytics10.OrderAnalytics
import app.basket3.BasketRepository
import app.events2.EventBus
import app.order5.OrderType2
import app.order5.OrderView
import app.payment.PhoneFormatter
import app.payorder2.PayOrderView
import app.resources.AppResourcesImpl
import app.transfer.order.TransferOrderInteractor
import com.talvovan.app.screens.instructions.InstructionsPresenter
import com.talvovan.app.screens.payorder.PayOrderPresenter
import com.talvovan.app.screens.place.textorder.TextOrderPresenter
import courier.tutorial.TutorialAnalytics
import io.reactivex.Single
import java.math.BigDecimal
import org.junit.After
import navigation.Replace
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
import promo.PromoRepository
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import testing.StubBackend
import testing.fake
import testing.trampoline
import transfer.TransferInstructionsView

/** G2, G3 and G4 against the server replacement: courier tasks, a shopping list with a task, paying for a transfer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourierScreensTest {

    private val backend = StubBackend().loginAnonymous()
    private val resources = AppResourcesImpl(backend.context)
    private val basket = fake<BasketRepository> { n, _ -> error(n) }
    private val interactor = TransferOrderInteractor(backend.repository, basket, backend.addresses(),
        fake<PromoRepository> { _, args -> Single.just((args[0] as String?).orEmpty()) }, trampoline, PhoneFormatter()
    ).apply {
        setOrderDetails(null, emptyList(), null, null)
        fun address(lat: Double) = backend.api.addUserAddress(NewDelivery(lat, 37.61, "A")).blockingGet().delivery
        getTransferState(deliveryFrom = address(55.75), deliveryTo = address(55.77)).blockingGet()
    }

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun courierTasksAreOfferedAndOneLeadsToTheTextOrder() { // G2
        val shown = mutableListOf<Instruction>()
        val presenter = InstructionsPresenter(interactor.getPayTransferInfo(), backend.repository, trampoline, TutorialAnalytics(),
            backend.router, resources)
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(fake<TransferInstructionsView> { name, args -> if (name == "showInstructions") shown += args[0] as List<Instruction> })
        idle()
        assertEquals(listOf("buy", "wait", "call"), shown.map { it.key })
        presenter.onInstructionClick(shown.first())
        idle()
        assertEquals(1, backend.commands.size)
    }

    @Test
    fun shoppingListWithATaskGoesToPaymentWithTheTasksPrice() { // G3
        val buy = backend.repository.getCourierInstructions().blockingGet().instructions.first { it.key == "buy" }
        val checkout = mutableListOf<Boolean>()
        val presenter = TextOrderPresenter(OrderType2.TRANSFER, interactor.getPayTransferInfo(), null, null, buy, basket,
            backend.repository, interactor, trampoline, OrderAnalytics(EventSource.COURIER), backend.router, resources)
        presenter.attachView(fake<OrderView> { name, args -> if (name == "setCheckoutEnabled") checkout += args[0] as Boolean })

        presenter.onTextChanged("Молоко, хлеб")
        presenter.onInstructionSelected(buy.children!!.single(), true)
        presenter.submitOrder()
        idle()
        assertEquals(true, checkout.last())
        assertEquals(1, backend.commands.size)
        // The transfer (206) with the task "buy" (100).
        assertEquals(BigDecimal(306), interactor.getTotalSum())
    }

    @Test
    fun cashPaymentPlacesTheTransferOnTheServer() { // G4
        interactor.setToPhone("+7 (999) 444-55-66")
        val presenter = PayOrderPresenter(null, interactor.getPayTransferInfo(), backend.repository, basket, backend.router, trampoline)
        presenter.attachView(fake<PayOrderView> { _, _ -> Unit })
        presenter.selectPaymentType(PaymentType.CASH)
        presenter.onPayClick()
        idle()
        val order = backend.api.getUserOrdersList(false, 0).blockingGet().data.single()
        assertEquals(PaymentType.CASH, backend.api.getOrdersInfo(order.id).blockingGet().orderInfo.paymentType)
        // The order's screen becomes the new root.
        assertTrue(backend.commands.last() is Replace)
    }
}
