/*
 * Checks how server order states turn into what the user sees. Responses with a given status
 * category are mapped with toMyOrder and passed through OrderItemsMapper, which yields headers and
 * entries. Each OrderState is read from its JSON name with Moshi and built into order screen items
 * with OrderItemsBuilder. Every object is made directly with a Robolectric application's
 * resources; no server or app start is involved.
 */
package app.orders

import android.app.Application
import app.basket.mapping.toMyOrder
import app.order.model.MyOrderInfo
import app.order.model.MyOrderInfoAddress
import app.order.model.OrderInfoState
import app.order.model.OrderStatus
import app.order.state.OrderState
import app.order3.OrderAction
import app.order3.OrderHeaderData
import app.order3.SpacerOrderItem
import app.orders.mapper.OrderItemsMapper
import app.resources.AppResourcesImpl
import app.trip.JobState
import com.squareup.moshi.Moshi
import order.view.OrderItemsBuilder
import orders.OrderItemEntry
import orders.OrdersEmptyMarker
import orders.OrdersHeaderData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.my.MyOrderPlaceResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderResponse

/** The server's order states as the orders list and the order screen show them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderStatusMappingTest {

    /**
     * The real resources are needed because the header texts are compared as the English strings
     * the app shows.
     */
    private val resources = AppResourcesImpl(RuntimeEnvironment.getApplication())

    /**
     * Every field is fixed except the id and the status category, so the category alone decides
     * where the order goes.
     */
    private fun order(id: String, category: JobState) = MyOrderResponse(
        false, "", "in 20 min", "1 May", "500", id, MyOrderPlaceResponse("Place"), "Delivered", category
    ).toMyOrder()

    /**
     * Only the state and the cancellable flag vary; the order is always takeaway.
     */
    private fun orderInfo(state: OrderState, cancellable: Boolean = false) = MyOrderInfo(
        "1", OrderInfoState("", "", "", ""), emptyList(), "42", OrderType.TAKEAWAY, state, "Takeaway", "today",
        MyOrderInfoAddress("Place street", 55.0, 37.0), null, null, null, emptyList(), null, emptyList(),
        cancellable, false, null, false, null, emptyList()
    )

    @Test
    fun ordersListGroupsOrdersByTheirStatusCategory() {
        val orders = listOf(order("1", JobState.FINISHED), order("2", JobState.IN_PROGRESS), order("3", JobState.CANCELED))
        assertEquals(listOf(OrderStatus.FINISHED, OrderStatus.IN_PROGRESS, OrderStatus.CANCELED), orders.map { it.state })

        // For finished 1, in-progress 2 and cancelled 3, the mapper gives: "In progress" header,
        // entry 2, "Finished" header, entry 1, entry 3. The cancelled order has no header of its
        // own and sits under "Finished".
        val items = OrderItemsMapper(resources).map(orders)
        assertEquals(listOf("In progress", "Finished"), items.filterIsInstance<OrdersHeaderData>().map { it.text })
        assertEquals(listOf("2", "1", "3"), items.filterIsInstance<OrderItemEntry>().map { it.data.id })
        // Index 2 is the second header, after the first header and order 2's entry.
        assertEquals(OrdersHeaderData("Finished"), items[2])
        // An empty list maps to the single empty marker, not to an empty list.
        assertEquals(listOf(OrdersEmptyMarker), OrderItemsMapper(resources).map(emptyList()))
    }

    @Test
    fun onlyFinishedAndCancelledOrdersAreInactive() {
        // The adapter reads the enum from its snake_case JSON name.
        val adapter = Moshi.Builder().build().adapter(OrderState::class.java)
        assertEquals(OrderState.CANCELED_PLACE, adapter.fromJson("\"canceled_place\""))
        assertEquals(OrderState.ON_WAY, adapter.fromJson("\"on_way\""))

        val builder = OrderItemsBuilder(resources)
        // An active takeaway order offers the route to the place; an inactive one offers nothing.
        val routed = OrderState.values().filter { state ->
            (builder.buildItems(orderInfo(state), false).first() as OrderHeaderData).action is OrderAction.LocationOrderAction
        }
        assertEquals(listOf(OrderState.NEW, OrderState.ACCEPTED, OrderState.ON_WAY), routed)
        // The cancel row is there only while the server says the order can be cancelled.
        assertEquals(true, SpacerOrderItem in builder.buildItems(orderInfo(OrderState.NEW, cancellable = true), false))
        // An accepted order that the server does not mark cancellable gets no spacer, so the
        // spacer stands for the cancel row.
        assertEquals(false, SpacerOrderItem in builder.buildItems(orderInfo(OrderState.ACCEPTED), false))
    }
}
