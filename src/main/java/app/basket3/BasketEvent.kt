package app.basket3

sealed class BasketEvent {
    object Loaded : BasketEvent()
    class DishesSet(val dishIds: Set<String>) : BasketEvent() {

        /**
         * Takes a single dish id and wraps it in a one-element set.
         */
        constructor(dishId: String) : this(setOf(dishId))
    }
    class DishUpdated(val dishId: String) : BasketEvent()
    class DishesChanged(val dishIds: List<String>) : BasketEvent()
}
