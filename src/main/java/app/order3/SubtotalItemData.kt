/*
 * Text pair for one total row; the key also drives the row's identity.
 */
package app.order3

internal data class SubtotalItemData(
    val key: String,
    val value: String
) : OrderItem
