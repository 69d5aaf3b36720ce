/*
 * Offers a basket row with two tabs, one for delivery and one for takeaway. On bind, the item
 * selects a tab from its deliveryType. Its view holder turns tab selections back into DeliveryType
 * values for a listener passed to setSelectionListener. Equality, hash and identifier all derive
 * from deliveryType alone, so two items with the same type count as the same row.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket2.DeliveryType
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.list.BindingDelegateAdapter as BindingViewItem
import app.ui.requireTabAt
import com.talvovan.app.databinding.ItemBasketDeliveryChooserBinding
import com.talvovan.client.R
import com.google.android.material.tabs.TabLayout

class DeliveryChooserItem(private val deliveryType: DeliveryType) : BindingViewItem<ItemBasketDeliveryChooserBinding>() {

    /**
     * Built from the same value as hashCode(), so identifier and equality agree.
     */
    override var identifier: Long = deliveryType.hashCode().toLong()

    override val type: Int
        get() = R.id.delivery_chooser

    override fun onBindingPartiallyBound(binding: ItemBasketDeliveryChooserBinding, payloads: List<Any>) {
        super.onBindingPartiallyBound(binding, payloads)
        // Tab 0 stands for DELIVERY and tab 1 for TAKEAWAY, the reverse of the mapping in
        // notifyDeliveryType; any other type leaves the current selection untouched. Selecting a
        // tab here runs through the TabLayout selection callbacks, so a listener that is already
        // set may be told of the bound type.
        when (deliveryType) {
            DeliveryType.DELIVERY -> binding.tabs.requireTabAt(0).select()
            DeliveryType.TAKEAWAY -> binding.tabs.requireTabAt(1).select()
            else -> Unit
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketDeliveryChooserBinding {
        return ItemBasketDeliveryChooserBinding.inflate(inflater, parent, false)
    }

    override fun createViewHolder(viewBinding: ItemBasketDeliveryChooserBinding): BindingViewHolder<ItemBasketDeliveryChooserBinding> {
        return DeliveryChooserViewHolder(viewBinding)
    }

    override fun equals(other: Any?): Boolean {
        return other is DeliveryChooserItem && other.deliveryType == deliveryType
    }

    override fun hashCode(): Int {
        return deliveryType.hashCode()
    }

    class DeliveryChooserViewHolder(binding: ItemBasketDeliveryChooserBinding) : BindingViewHolder<ItemBasketDeliveryChooserBinding>(binding) {
        /**
         * Null until setSelectionListener is called; tab changes before then are not reported.
         */
        private var listener: DeliveryTypeListener? = null

        init {
            // Registered once per holder, so the same listener object serves every item the
            // recycled holder is bound to.
            binding.tabs.addOnTabSelectedListener(TabSelectionListener())
        }

        fun setSelectionListener(tabSelectedListener: DeliveryTypeListener) {
            listener = tabSelectedListener
        }

        private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
            private var initialSelection = true

            /**
             * Only new selections are reported; unselecting a tab or reselecting the current one
             * does nothing.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                notifyDeliveryType(tab.position)
                initialSelection = false
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

        /**
         * Maps a position back to a type, e.g. 1 gives TAKEAWAY. Any position other than 0 or 1
         * returns early without calling the listener.
         */
        private fun notifyDeliveryType(position: Int) {
            listener?.onDeliveryTypeSelected(when (position) {
                0 -> DeliveryType.DELIVERY
                1 -> DeliveryType.TAKEAWAY
                else -> return
            })
        }
    }

    interface DeliveryTypeListener {
        fun onDeliveryTypeSelected(deliveryType: DeliveryType)
    }

    private companion object
}
