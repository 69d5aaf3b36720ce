/*
 * Callable adapter used as the state delegate's callback: each state it receives is passed to
 * OrderView.showState.
 */
package com.talvovan.app.screens.order.info

import app.basket.repeat.OrderState as OrderInfoState
import app.basket.repeat.OrderView

internal class ViewStateRenderer(
    private val receiver: OrderView
) : (OrderInfoState) -> Unit {
    override fun invoke(state: OrderInfoState) {
        receiver.showState(state)
    }
}
