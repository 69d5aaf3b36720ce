/*
 * Publishes a DishSelection on every setAmount call, so nothing is buffered and commit has no work
 * to do.
 */
package app.cart

import app.product.view.DishSelection
import io.reactivex.functions.Consumer
import ru.pridanor.core.data.model.responses.Dish

class ImmediateCartUpdate(
    private val productCategory: String,
    private val listenerSubject: Consumer<DishSelection>
) : CartItemListener {
    override fun setAmount(product: Dish, amount: Int) {
        when {
            // Any amount of zero or below, including a negative one, sends PlainDish; a positive
            // amount sends CategorizedDish with the stored category.
            amount > 0 -> listenerSubject.accept(DishSelection.CategorizedDish(product, amount, productCategory))
            else -> listenerSubject.accept(DishSelection.PlainDish(product))
        }
    }

    override fun commit() {}
}
