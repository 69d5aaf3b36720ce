/*
 * Renders one collapsible section with a title, a description and a nested horizontal list of
 * places, always followed by an all-places entry. The outer item only carries the section data and
 * the Glide request manager. Its view holder owns a private FastAdapter for the nested list,
 * rebuilds that list on every bind and empties it on unbind. Taps on the title or the collapse
 * text toggle the section. Both toggles and nested clicks go to a PridelinListener, which must
 * first be set through setListener.
 */
package app.pridelin

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.ItemSpacingDecoration
import com.talvovan.app.databinding.ItemRestaurantPridelinBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager

class PridelinItem(
        private val data: PridelinItemData,
        private val requestManager: RequestManager
) : com.mikepenz.fastadapter.items.AbstractItem<PridelinItem.PridelinItemViewHolder>() {

    /**
     * Every PridelinItem gets the same identifier, taken from its view type.
     */
    override var identifier: Long = type.toLong()

    /**
     * Equality and hashCode both come from the data, so the diff treats two sections with equal
     * data as unchanged content.
     */
    override fun equals(other: Any?): Boolean = data == (other as? PridelinItem)?.data

    override val type: Int get() = R.id.itemRestaurantPridelin

    override fun hashCode(): Int = data.hashCode()

    override val layoutRes: Int get() = R.layout.item_restaurant_pridelin

    override fun getViewHolder(v: View): PridelinItemViewHolder =
            PridelinItemViewHolder(v)

    class PridelinItemViewHolder(view: View) : com.mikepenz.fastadapter.FastAdapter.ViewHolder<PridelinItem>(view) {

        private val binding: ItemRestaurantPridelinBinding = ItemRestaurantPridelinBinding.bind(view)
        // The nested adapter belongs to the holder, so a recycled holder keeps its adapter and
        // layout setup and only swaps the items.
        private val adapterItems = com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
        private val fastAdapter: com.mikepenz.fastadapter.FastAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>> = com.mikepenz.fastadapter.FastAdapter.with(adapterItems)

        private var listener: PridelinListener? = null

        init {
            binding.recyclerList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = fastAdapter
                addItemDecoration(ItemSpacingDecoration(context = context)
                        .setSpaceBetweenEnd(R.dimen.margin_s)
                        .setSpaceOnLast(R.dimen.margin_s))
            }
            binding.apply {
                // The current state is read from the nested list's visibility: if the list is not
                // visible the tap expands, otherwise it collapses. The icon sits at 0 degrees when
                // expanded and is flipped to 180 when collapsed.
                val toggleExpand: (View) -> Unit = { _ ->
                    (root.parent as? ViewGroup)?.let {
                        // Animates the visibility changes made below across the parent layout.
                        androidx.transition.TransitionManager.beginDelayedTransition(it)
                    }
                    val expand = recyclerList.visibility != View.VISIBLE
                    expandIcon.rotationX = if (expand) 0F else 180F
                    recyclerList.visibility = if (expand) View.VISIBLE else View.GONE
                    descText.visibility = if (expand) View.VISIBLE else View.GONE
                    collapseText.visibility = if (expand) View.VISIBLE else View.GONE

                    if (expand) listener?.onExpanded() else listener?.onCollapsed()
                }
                titleClicks.setOnClickListener(toggleExpand)
                collapseText.setOnClickListener(toggleExpand)
            }
        }

        fun setListener(listener: PridelinListener) {
            this.listener = listener
            // Only place entries and the trailing all-places entry consume a click; any other item
            // returns false.
            fastAdapter.onClickListener = { _, _, item, _ ->
                when (item) {
                    is PridelinPlaceItem -> {
                        listener.onPlaceClicked(item.getPlaceData())
                        true
                    }
                    is AllPlacesItem -> {
                        listener.onMoreClicked()
                        true
                    }
                    else -> false
                }
            }
        }

        fun getBinding() = binding

        override fun bindView(item: PridelinItem, payloads: List<Any>) {
            val data = item.data
            binding.apply {
                titleText.text = data.title
                descText.text = data.desc
            }

            // Builds one entry per place and always appends the all-places entry, so three places
            // give four nested items and an empty list still gives one.
            val list = mutableListOf<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
            data.places.forEach {
                list += PridelinPlaceItem(it, requestManager = item.requestManager)
            }
            list += AllPlacesItem()
            com.mikepenz.fastadapter.diff.FastAdapterDiffUtil.set(adapterItems, list)
        }

        override fun unbindView(item: PridelinItem) {
            // Because of this clear, the next bind's diff starts from an empty nested list.
            adapterItems.clear()
        }

    }

    interface PridelinListener {

        fun onPlaceClicked(item: PridelinPlaceItemData)

        fun onMoreClicked()

        fun onExpanded()
        fun onCollapsed()
    }

}
