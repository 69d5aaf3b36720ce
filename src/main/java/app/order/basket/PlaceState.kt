/*
 * Pairs a successful restaurant state with a flat list of dish items.
 */
package app.order.basket

import app.pridelin.DishItemData

class PlaceState(val state: RestaurantState.Success, val dishes: List<DishItemData>)
