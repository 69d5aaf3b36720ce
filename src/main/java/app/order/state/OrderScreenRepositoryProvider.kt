/*
 * Implemented by an ancestor fragment to share one order info relay with its child fragments.
 */
package app.order.state

interface OrderScreenRepositoryProvider {
    val orderInfoRelay: OrderInfoRelay
}
