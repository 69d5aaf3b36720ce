package app.basket.repeat

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import app.basket3.PlaceRelation
import dialogs.DialogConfig
import navigation.Forward
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.StubBackend
import testing.fake
import testing.trampoline

/**
 * H6: a place order refills the basket (after asking, when the basket holds another place) and opens the place;
 * a courier order without a place opens the transfer screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderRepeatJobTest {

    private val backend = StubBackend().loginAnonymous()
    private val basketCalls = mutableListOf<String>()
    private var basketDishes = emptyMap<Dish, Int>()

    @After
    fun stop() = backend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun repeater(relation: PlaceRelation) = OrderRepeater(backend.repository, fake { name, args ->
        basketCalls += name
        @Suppress("UNCHECKED_CAST")
        when (name) {
            "checkPlaceStatus" -> relation
            "setBasketDishes" -> basketDishes = args[0] as Map<Dish, Int>
            else -> Unit
        }
    }, backend.router, trampoline)

    @Test
    fun placeOrderRefillsTheBasketAfterAskingToReplaceAnotherPlace() {
        val id = backend.api.createOrder(NewOrder("p-pizza", null, PaymentType.CASH, null, null, OrderType.DELIVERY, "asap", null,
            TransferAddressShort(null, "+79991112233", null, 55.75, 37.61), listOf(OrderItemRequest("d-margherita", 2, emptyList())),
            null, null, null)).blockingGet().data.id
        repeater(PlaceRelation.ANOTHER).repeatOrder(backend.api.getOrdersInfo(id).blockingGet().orderInfo)
        idle()
        val ask = backend.commands.single() as DialogConfig
        assertEquals(listOf("checkPlaceStatus"), basketCalls)

        ask.positiveButtonAction!!.invoke(fake { _, _ -> Unit }, DialogInterface.BUTTON_POSITIVE)
        idle()
        assertEquals(listOf("checkPlaceStatus", "clearBasket", "setBasketContext", "setBasketDishes"), basketCalls)
        assertEquals(mapOf("d-margherita" to 2), basketDishes.mapKeys { it.key.id })
        assertTrue(backend.commands.last() is Forward)
    }

    @Test
    fun courierOrderOpensTheTransferScreen() {
        repeater(PlaceRelation.MAIN).repeatOrder(backend.api.getOrdersInfo(backend.courierOrder()).blockingGet().orderInfo)
        idle()
        // Straight to the transfer screen: neither the basket nor a place is involved.
        assertTrue(backend.commands.single() is Forward)
        assertEquals(emptyList<String>(), basketCalls)
        assertEquals(emptyList<String>(), backend.requests.filter { "/places/" in it })
    }
}
