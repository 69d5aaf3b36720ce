/*
 * Lists the pay-order labels passed to the tracker's AllowListFilter, including the empty-label
 * NoEvent.
 */
package app.payorder

import app.common.Labeled

internal val payOrderTrackedEvents = listOf<Labeled>(
    PayOrderEvent.PAY_ORDER_SCREEN_START,
    PayOrderEvent.PAY_ORDER_SCREEN_PAYMENT_SELECTED,
    PayOrderEvent.PAY_ORDER_SCREEN_ORDER_CLICKED,
    PayOrderEvent.PAY_ORDER_SCREEN_ORDER_CREATED,
    PayOrderEvent.NoEvent,
)
