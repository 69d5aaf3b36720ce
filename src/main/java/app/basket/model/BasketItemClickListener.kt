/*
 * Turns a long click in the basket list into a removal request: a DishItem at the clicked position
 * has its service passed to presenter.removeDishWithConfirm.
 */
package app.basket.model

import app.basket.items.DishItem
import com.talvovan.app.screens.basket.BasketPresenter

internal class BasketItemClickListener(
    private val adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>,
    private val presenter: BasketPresenter,
) : eu.davidea.flexibleadapter.FlexibleAdapter.OnItemLongClickListener {

    override fun onItemLongClick(position: Int) {

        // Any other item type, or a null item, matches no branch, so the click is ignored.
        when (val item = adapter.getItem(position)) {

            is DishItem -> {
                presenter.removeDishWithConfirm(item.service)
            }
        }
    }
}
