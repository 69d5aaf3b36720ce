/*
 * Lists both card-order events so the view model's allow-list filter lets them through.
 */
package cardorder

val cardOrderEvents: List<CardOrderEvent> = listOf(CardOrderEvent.START, CardOrderEvent.SEND)
