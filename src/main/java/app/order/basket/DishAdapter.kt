/*
 * Turns taps on a dish row's amount button into calls to the abstract onDishAdded and
 * onDishRemoved, which a subclass implements. FastAdapter calls onBind to find the button and then
 * attachEvent to put a listener on it. The listener looks up the row's item only when it fires.
 */
package app.order.basket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pridelin.DishItem
import app.pridelin.DishItemData
import com.talvovan.app.databinding.ItemRestaurantDishBinding
import com.talvovan.app.screens.place.restaurant.DishAmountView
import com.mikepenz.fastadapter.listeners.CustomEventHook

abstract class DishAdapter : CustomEventHook<DishItem>() {
    abstract fun onDishAdded(data: DishItemData)
    abstract fun onDishRemoved(data: DishItemData)

    /**
     * Returns null, so no event is attached, when the holder is not a DishViewHolder or its
     * binding is not an ItemRestaurantDishBinding.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        val vh = viewHolder as? DishItem.DishViewHolder
        return (vh?.binding as? ItemRestaurantDishBinding)?.amountButton
    }

    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        val dishView = view as? DishAmountView
        dishView?.listener = object : DishAmountView.DishAmountListener {
            override fun getButtonColor() {
                // The item is read from the holder when the callback fires, not when the listener
                // is attached. If there is no item, the callback does nothing.
                val dish = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItem(viewHolder) as? DishItem
                if (dish != null) {
                    onDishAdded(dish.data)
                }
            }

            override fun getButtonElevation() {
                val dish = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItem(viewHolder) as? DishItem
                if (dish != null) {
                    onDishRemoved(dish.data)
                }
            }
        }
    }
}
