/*
 * Stateless OrderItem singleton with no fields, shared by all uses.
 */
package app.order3

object SpacerOrderItem : OrderItem
