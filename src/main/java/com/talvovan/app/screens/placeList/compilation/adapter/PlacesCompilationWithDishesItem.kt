/*
 * A FastAdapter row that shows one place's name, delivery tags and rating, plus a horizontal list
 * of the place's featured dishes. The outer item holds the PlaceItemData. Its ViewHolder owns a
 * nested ItemAdapter and FastAdapter pair, which is filled from featuredDishes on each bind and
 * emptied on unbind. Dish clicks and the relay's add and remove events reach a DishActionListener,
 * together with the place id saved at bind time, so events reach nobody until setListener is
 * called.
 */
package com.talvovan.app.screens.placeList.compilation.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.basket.DishAdapter
import com.talvovan.app.databinding.ItemPlaceWithDishesBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import app.pridelin.DishItem
import app.pridelin.DishItemData
import app.pridelin.updateDishItems
import pridelin.PlaceItemData
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.items.AbstractItem

class PlacesCompilationWithDishesItem(
    private val placeData: PlaceItemData,
    private val requestManager: RequestManager,
    private val dishesViewPool: RecyclerView.RecycledViewPool
) : AbstractItem<PlacesCompilationWithDishesItem.ViewHolder>() {

    /**
     * Two places with the same id get the same identifier.
     */
    override var identifier: Long = placeData.id.hashCode().toLong()

    fun getPlaceData() = placeData

    override fun getViewHolder(v: View): ViewHolder =
        ViewHolder(v, requestManager, dishesViewPool)

    override val type: Int get() = R.id.itemPlaceWithDishes

    override val layoutRes: Int get() = R.layout.item_place_with_dishes


    /**
     * Equality and hash both come only from placeData, so two items wrapping equal place data
     * compare equal.
     */
    override fun hashCode(): Int {
        return placeData.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return placeData == (other as? PlacesCompilationWithDishesItem)?.placeData
    }

    /**
     * The holder may be null or of another type; in that case only the stored place data is
     * updated.
     */
    fun updateDish(dish: DishItemData, holder: RecyclerView.ViewHolder?) {
        (holder as? ViewHolder)?.let {
            it.bindDish(dish)
        }

        // Copies into a new list, with null treated as empty, and assigns it back, so
        // featuredDishes gets a new list instead of the old one being changed in place.
        val dishes = mutableListOf<DishItemData>().apply {
            addAll(placeData.featuredDishes.orEmpty())
        }
        val dishIndex = dishes.indexOfFirst { it.id == dish.id }
        dishes[dishIndex] = dish
        placeData.featuredDishes = dishes
    }

    class ViewHolder(
        view: View,
        private val requestManager: RequestManager,
        private val dishesViewPool: RecyclerView.RecycledViewPool
    ) : FastAdapter.ViewHolder<PlacesCompilationWithDishesItem>(view) {

        val binding = ItemPlaceWithDishesBinding.bind(view)
        private val items = com.mikepenz.fastadapter.adapters.ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
        private val adapter = FastAdapter.with(items)
        /**
         * Stays empty until the first bindView, so events fired before then carry an empty place
         * id.
         */
        private var placeId: String = ""
        private var listener: DishActionListener? = null


        /**
         * Relays the DishAdapter add and remove callbacks to the listener as tapped and
         * long-pressed events, tagged with the current placeId.
         */
        private inner class DishClickRelay : DishAdapter() {

            override fun onDishAdded(data: DishItemData) {
                listener?.onDishTapped(data, placeId)
            }

            override fun onDishRemoved(data: DishItemData) {
                listener?.onDishLongPressed(data, placeId)
            }
        }

        init {
            adapter.addEventHook(DishClickRelay())
            // Returns true to consume the click only for DishItem rows; for any other item it
            // returns false so the click is not consumed.
            adapter.onClickListener = { _, _, item, _ ->
                if (item is DishItem) {
                    listener?.onDishSelected(item.data, placeId)
                    true
                } else {
                    false
                }
            }
            binding.dishList.apply {
                setHasFixedSize(true)
                // Every row uses the pool passed in, so dish card views can be reused between
                // different places' lists.
                setRecycledViewPool(dishesViewPool)
                layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                    // Each dish card takes a fixed share of the list width
                    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams): Boolean {
                        // For example, a 1080 px wide list gives cards of 502 px, which is about
                        // two cards plus part of a third. Returning true accepts the modified
                        // params.
                        layoutParams.width = (width / 2.15).toInt()
                        return true
                    }
                }
            }
        }

        override fun bindView(item: PlacesCompilationWithDishesItem, payloads: List<Any>) {
            val place = item.getPlaceData()
            // Set before the dish list is refreshed, so callbacks carry the place now shown.
            placeId = place.id

            with(binding) {
                name.text = place.name

                delivery.text = place.firstDeliveryTags
                delivery.visibility =
                    if (place.firstDeliveryTags.isNotEmpty()) View.VISIBLE else View.GONE
                freeDelivery.text = place.secondDeliveryTags
                freeDelivery.visibility =
                    if (place.secondDeliveryTags.isNotEmpty()) View.VISIBLE else View.GONE

                rating.text = place.rating
                rating.visibility =
                    if (place.rating.isNullOrEmpty()) View.GONE else View.VISIBLE

                dishList.adapter = adapter

                val items = mutableListOf<DishItem>()
                place.featuredDishes?.forEach { dish ->
                    items.add(DishItem(dish, requestManager, true))
                }
                // Diffs against the current dish rows; after unbindView has cleared them, the
                // whole list is inserted again.
                FastAdapterDiffUtil.set(this@ViewHolder.items, items)
            }
        }

        override fun unbindView(item: PlacesCompilationWithDishesItem) {
            // Empties the nested list so a recycled holder does not keep showing the previous
            // place's dishes.
            items.clear()
        }

        fun setListener(listener: DishActionListener) {
            this.listener = listener
        }

        fun bindDish(dish: DishItemData) {
            items.updateDishItems(dish, requestManager, true)
        }
    }

    interface DishActionListener {

        fun onDishSelected(item: DishItemData, placeId: String)

        fun onDishLongPressed(item: DishItemData, placeId: String)

        fun onDishTapped(item: DishItemData, placeId: String)
    }

    private companion object
}
