/*
 * Checkout row for a takeaway pickup point that shows the place address and work time and passes
 * map icon taps to onMapPressed. It also shows a distance that arrives from distanceGapProvider.
 * Each bind subscribes to that provider and keeps a cancel handle in disposeDistance, and the next
 * bind or unbind calls that handle first.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemTakeawayAddressBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import app.checkout.state.CheckoutTakeaway
import app.ui.insets.disposeIn as d

class TakeawayAddressItem(
    private val checkoutTakeaway: CheckoutTakeaway,
    private val onMapPressed: () -> Unit,
) : AbstractBindingItem<ItemTakeawayAddressBinding>() {
    override val type: Int = R.id.takeawayAddressRoot

    /**
     * Dispose action of the current distance subscription, or null when no subscription is active.
     */
    private var disposeDistance: (() -> Unit)? = null

    private fun handleMapClick(item: TakeawayAddressItem, view: View) {
        item.onMapPressed()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemTakeawayAddressBinding {
        return ItemTakeawayAddressBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemTakeawayAddressBinding, payloads: List<Any>) {
        binding.addressText.setText(checkoutTakeaway.placeAddress)
        binding.workTimeText.setText(checkoutTakeaway.workTime)
        binding.mapIcon.setOnClickListener { handleMapClick(this@TakeawayAddressItem, it) }

        // Cancel any earlier subscription before subscribing again, so a rebound row never gets
        // text from two streams; when distanceGapProvider is null, nothing is subscribed and
        // distanceText keeps its old text.
        disposeDistance?.invoke()
        disposeDistance = null
        // The distance gets a separating prefix only when a work time is shown before it
        checkoutTakeaway.distanceGapProvider?.subscribe { distance ->
            binding.distanceText.setText(
                if (checkoutTakeaway.workTime.isNotEmpty()) {
                    binding.root.context.getString(R.string.checkout_takeaway_distance_dot, distance)
                } else {
                    distance
                }
            )
        }?.also { disposable -> disposeDistance = disposable::dispose }
            ?.d(checkoutTakeaway.compositeDisposable)
    }

    override fun unbindView(binding: ItemTakeawayAddressBinding) {
        disposeDistance?.invoke()
        disposeDistance = null
    }
}
