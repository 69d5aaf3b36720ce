/*
 * Turns one order into the ordered list of display items for an order screen. It appends a header
 * with status and an optional action, then a rating prompt, courier and divider items, an info
 * block, the main place's services and guest count, a block for each child order, the totals, and
 * the closing items. The append order is the display order. buildItems is open, so a subclass can
 * post-process the finished list, while all text comes from AppResources.
 */
package order.view

import android.location.Location
import app.order.model.MyOrderInfo
import app.order.model.MyOrderInfoGuestCount
import app.order.model.MyOrderInfoPlace
import app.order.model.OrderInfoServiceItem
import app.order.state.OrderState
import app.order3.CourierItemData
import app.order3.DividerItem
import app.order3.EmptyOrderItem
import app.order3.GuestCountItemData
import app.order3.InfoModel
import app.order3.OrderAction
import app.order3.OrderHeaderData
import app.order3.OrderItem
import app.order3.PlaceHeaderItemData
import app.order3.ProductItemData
import app.order3.RateModel
import app.order3.SpacerItem
import app.order3.SpacerOrderItem
import app.order3.SubtotalItemData
import app.resources.AppResources
import app.stepper.StepperItemData
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.orders.OrderType

open class OrderItemsBuilder(
    private val resources: AppResources
) {

    /**
     * FINISHED, CANCELED and CANCELED_PLACE are inactive; every other state counts as active and
     * keeps the route action and suppresses the divider.
     */
    private fun isActive(order: MyOrderInfo): Boolean {
        return when (order.state) {
            OrderState.FINISHED,
            OrderState.CANCELED,
            OrderState.CANCELED_PLACE -> false

            else -> true
        }
    }

    private fun addOrderStatusItems(items: MutableList<OrderItem>,
                                    order: MyOrderInfo,
                                    hasOrderInfo: Boolean) {
        // Only finished orders get a spacer and courier row. Tips need both order.canSendTips and
        // hasOrderInfo. So a finished order yields spacer, courier if present, then divider, while
        // a canceled one yields only the divider.
        if (order.state == OrderState.FINISHED) {
            items.add(SpacerItem)
            order.courier?.let {
                items.add(
                    CourierItemData(
                        avatar = it.avatar?.thumbnail,
                        name = resources.getString(R.string.order__courier_name, it.name),
                        canSendTips = order.canSendTips && hasOrderInfo
                    )
                )
            }
        }
        if (!isActive(order)) {
            items.add(DividerItem)
        }
    }

    private fun addGuestCountItem(items: MutableList<OrderItem>, guestCount: MyOrderInfoGuestCount?) {
        guestCount?.let {
            items.add(GuestCountItemData(it.key, it.value))
        }
    }

    private fun createOrderHeader(order: MyOrderInfo): OrderHeaderData {
        // Branch order matters: an action button wins even for takeaway orders. The route action
        // appears only for active takeaway orders, and everything else gets NoOrderAction.
        val action = when {
            order.actionButton != null -> {
                OrderAction.PhoneOrderAction(
                    text = order.actionButton.text,
                    phone = order.actionButton.data,
                    id = order.courier?.id
                )
            }
            order.orderType == OrderType.TAKEAWAY && isActive(order) -> {
                OrderAction.LocationOrderAction(
                    text = resources.getString(R.string.order__route),
                    location = Location("").apply {
                        // The route target carries only the pickup coordinates taken from
                        // fromAddress.
                        latitude = order.fromAddress.latitude
                        longitude = order.fromAddress.longitude
                    }
                )
            }
            else -> OrderAction.NoOrderAction
        }
        val displayState = order.displayState
        val displayRating = order.displayRating
        // A missing rating becomes empty text and highRated false; each progress bar entry maps to
        // one stepper step in the same order.
        return OrderHeaderData(
            emoji = displayState.emoji,
            title = displayState.title,
            subline = displayState.subline,
            description = displayState.description,
            action = action,
            rating = displayRating?.text ?: "",
            highRated = displayRating?.highRated ?: false,
            progress = order.progressBar.map { StepperItemData(it.title, it.description, it.state) }
        )
    }

    private fun toPlaceItem(place: MyOrderInfoPlace) =
        PlaceHeaderItemData(
            id = place.id,
            name = place.name
        )

    private fun toServiceItem(serviceItem: OrderInfoServiceItem): ProductItemData {
        val service = serviceItem.service
        return ProductItemData(
            id = service.id,
            photo = service.photo?.thumbnail,
            name = service.name,
            price = serviceItem.displayPrice,
            servingSize = service.servingSizeDescription,
            count = serviceItem.displayCount
        )
    }

    open fun buildItems(order: MyOrderInfo, hasOrderInfo: Boolean): List<OrderItem> {
        val items = ArrayList<OrderItem>()
        items.add(createOrderHeader(order))
        // hasOrderInfo gates this rating prompt as well as the tips flag above, so without it
        // neither appears.
        if (order.canBeReviewed && hasOrderInfo) {
            items.add(RateModel(""))
        }
        addOrderStatusItems(items, order, hasOrderInfo)
        items.add(
            InfoModel(
                number = resources.getString(R.string.order__info_number_format, order.number),
                address = order.toAddress?.address ?: order.fromAddress.address,
                delivery = resources.getString(
                    R.string.order__info_delivery_format,
                    order.displayOrderType, order.displayDateOfVisit
                )
            )
        )
        order.place?.let {
            items.add(toPlaceItem(it))
        }
        order.services.forEach {
            items.add(toServiceItem(it))
        }
        addGuestCountItem(items, order.guestCount)
        // Each child order repeats the place header, services and guest count pattern after the
        // main order's block, in list order.
        order.children.forEach { child ->
            items.add(toPlaceItem(child.place))
            child.services.forEach {
                items.add(toServiceItem(it))
            }
            addGuestCountItem(items, child.guestCount)
        }
        // One subtotal row per totals entry, in the map's iteration order.
        order.totals.forEach {
            items.add(SubtotalItemData(it.key, it.value))
        }
        // Cancellable orders get an extra spacer before the closing empty item.
        if (order.cancellable) {
            items.add(SpacerOrderItem)
        }
        // Always the last item; subclasses such as the footerless builder remove it from the
        // finished list.
        items.add(EmptyOrderItem)
        return items
    }

}
