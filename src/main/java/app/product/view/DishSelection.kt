/*
 * A selected dish, either plain or with an amount, a category and a private comment defaulting
 * empty.
 */
package app.product.view

import ru.pridanor.core.data.model.responses.Dish

sealed class DishSelection {
    class PlainDish(val dish: Dish): DishSelection()
    class CategorizedDish(val dish: Dish, val amount: Int, val category: String, private val comment: String = ""): DishSelection()
}
