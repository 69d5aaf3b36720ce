/*
 * Keeps only the latest amount and publishes at most one DishSelection per commit, always for the
 * dish given to the constructor.
 */
package app.cart

import app.product.view.DishSelection
import io.reactivex.functions.Consumer
import ru.pridanor.core.data.model.responses.Dish

class DeferredCartUpdate(
    private val product: Dish,
    private val productCategory: String,
    private val listenerSubject: Consumer<DishSelection>
) : CartItemListener {

    /**
     * -1 marks that no amount has been set; commit sends nothing for it or for any other negative
     * amount.
     */
    private var amount = -1

    /**
     * The product argument is ignored, and later calls overwrite earlier amounts.
     */
    override fun setAmount(product: Dish, amount: Int) {
        this.amount = amount
    }

    override fun commit() {
        when {
            // For example, amount 3 sends CategorizedDish(product, 3, productCategory), and amount
            // 0 sends PlainDish(product).
            amount > 0 -> listenerSubject.accept(DishSelection.CategorizedDish(product, amount, productCategory))
            (0 == amount) -> listenerSubject.accept(DishSelection.PlainDish(product))
        }
    }
}
