/*
 * Data-free singleton OrderItem marking a divider row in the order model.
 */
package app.order3

internal object DividerItem : OrderItem
