package app.order3

/**
 * A row of the order screen, as built by OrderItemsBuilder. Sealed, so the screen's mapping to
 * list items is exhaustive.
 */
sealed interface OrderItem
