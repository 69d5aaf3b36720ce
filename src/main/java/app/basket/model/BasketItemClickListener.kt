package app.basket.model

import app.basket.items.DishItem
import com.talvovan.app.screens.basket.BasketPresenter

internal class BasketItemClickListener(
    private val adapter: to.b_2<wo.d_2<*>>,
    private val presenter: BasketPresenter,
) : to.b_2.l_2 {

    override fun a1(position: Int) {

        // Only DishItem clicks reach the presenter; clicks on any other item type do nothing.
        when (val item = adapter.l1(position)) {

            is DishItem -> {
                presenter.onDishClicked(item.service)
            }
        }
    }
}
