/*
 * Supplies Moxy with a DeliveryTimeViewCommands, which queues DeliveryTimeView calls and forwards
 * each one to the views attached at that moment. One shared command helper builds a tagged command
 * per call, records it before touching any view, and stops after recording when no view is
 * attached, so the stored queue alone decides what a later view sees.
 */
package com.talvovan.app.screens.newtransfer

import app.delivery.DeliveryTimeView
import app.transfer.VisibilityState
import java.math.BigDecimal
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

class `CreateTransferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DeliveryTimeViewCommands()
}

/** View state of [DeliveryTimeView]: closeScreen runs once, the others are kept and replayed. */
class DeliveryTimeViewCommands : MvpViewState<DeliveryTimeView>(), DeliveryTimeView {

    /**
     * The strategy defaults to AddToEndSingleTagStrategy, under which a new command replaces the
     * queued one with the same tag; only closeScreen passes another strategy.
     */
    private fun command(tag: String, action: (DeliveryTimeView) -> Unit, strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java) {
        val command = object : ViewCommand<DeliveryTimeView>(tag, strategy) {
            override fun apply(view: DeliveryTimeView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showTimeSlot(groupName: String?, time: TimeSlot?) = command("showTimeSlot", { it.showTimeSlot(groupName, time) })

    /**
     * Shares the tag showDetails with showOrderSummary, so the two replace each other: calling
     * showDeliveryDetails and then showOrderSummary leaves only the summary to replay on a new
     * view.
     */
    override fun showDeliveryDetails(
        currentSelectedTime: TimeSlot?, currentSelectedTimeGroupName: String?, orderPrice: BigDecimal, finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal, orderDeliveryFreePrice: BigDecimal, orderDiscount: BigDecimal, deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?, deliveryComment: String
    ) = command("showDetails", {
        it.showDeliveryDetails(currentSelectedTime, currentSelectedTimeGroupName, orderPrice, finalPrice, orderDeliveryPrice,
            orderDeliveryFreePrice, orderDiscount, deliveryAlwaysPaid, deliveryTo, deliveryComment)
    })

    override fun showOrderSummary(
        currentSelectedTime: TimeSlot?, currentSelectedTimeGroupName: String?, orderPrice: BigDecimal, finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal, orderDiscount: BigDecimal, orderDeliveryFreePrice: BigDecimal, deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?, deliveryFrom: Delivery?, deliveryToComment: String, deliveryFromComment: String
    ) = command("showDetails", {
        it.showOrderSummary(currentSelectedTime, currentSelectedTimeGroupName, orderPrice, finalPrice, orderDeliveryPrice,
            orderDiscount, orderDeliveryFreePrice, deliveryAlwaysPaid, deliveryTo, deliveryFrom, deliveryToComment, deliveryFromComment)
    })

    override fun setTitle(titleRes: Int) = command("setTitle", { it.setTitle(titleRes) })

    /**
     * OneExecutionStateStrategy runs closeScreen once, on the current view or on the next one to
     * attach, and then removes it from the queue, so a recreated view is not closed again.
     */
    override fun closeScreen() = command("closeScreen", { it.closeScreen() }, OneExecutionStateStrategy::class.java)

    override fun showState(state: VisibilityState) = command("showState", { it.showState(state) })

    override fun showProgress(show: Boolean) = command("showProgress", { it.showProgress(show) })

    /**
     * Under the default strategy the latest message stays queued and is applied again whenever a
     * view attaches.
     */
    override fun showMessage(text: Int) = command("showMessage", { it.showMessage(text) })

    override fun showPromo(promoCode: String, title: String?, subtitle: String?) = command("showPromo", { it.showPromo(promoCode, title, subtitle) })
}
