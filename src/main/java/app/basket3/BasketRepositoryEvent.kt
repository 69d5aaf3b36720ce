/*
 * Change notices from the basket repository: a finished load, a clear, and updates to one or
 * several items by id.
 */
package app.basket3

sealed class BasketRepositoryEvent {
    object Loaded : BasketRepositoryEvent()
    class DishesSet(val dishesId: Set<String>) : BasketRepositoryEvent() {

        constructor(dishId: String) : this(setOf(dishId))
    }
    object Cleared : BasketRepositoryEvent()
    class DishUpdated(val dishId: String) : BasketRepositoryEvent()
    class DishesChanged(val dishIds: List<String>) : BasketRepositoryEvent()
}
