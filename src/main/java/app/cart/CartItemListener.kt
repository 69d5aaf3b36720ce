/*
 * Receives amount changes for a dish, plus a commit step that implementations may use to publish.
 */
package app.cart

import ru.pridanor.core.data.model.responses.Dish

interface CartItemListener {
    fun setAmount(product: Dish, amount: Int)
    fun commit()
}
