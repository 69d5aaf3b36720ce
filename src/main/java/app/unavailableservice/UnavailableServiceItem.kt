/*
 * Renders one unavailable service as a list row through BindingDelegateAdapter. It inflates the
 * row binding and fills the name, icon, price and removed-addons text from an
 * UnavailableItemViewState.
 */
package app.unavailableservice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import app.menu.UnavailableItemViewState
import com.talvovan.app.databinding.ItemUnavailableServiceBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide

class UnavailableServiceItem(
    private val service: UnavailableItemViewState
) : BindingDelegateAdapter<ItemUnavailableServiceBinding>() {

    /**
     * The identifier comes from the view state's hash, so equal states get the same identifier.
     */
    override var identifier: Long = service.hashCode().toLong()
    override val type = R.id.itemUnavailableServiceRoot

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ItemUnavailableServiceBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(binding: ItemUnavailableServiceBinding, payloads: List<Any>) {
        with(binding) {
            name.text = service.name
            Glide.with(icon).load(service.image).into(icon)

            price.text = service.price

            // The addons line is hidden when there are no addons, but its text is still set, using
            // an empty joined list.
            unavailableAddons.isVisible = service.addons.isNotEmpty()
            unavailableAddons.text = root.context.getString(R.string.basket__removed_addons_header, service.addons.joinToString(", "))
        }
    }
}
