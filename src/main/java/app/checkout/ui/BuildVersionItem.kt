/*
 * A list item that shows one version string as the text of its bound view, inflating its own
 * layout and holding it in a plain binding view holder.
 */
package app.checkout.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemBuildVersionBinding
import com.talvovan.client.R

class BuildVersionItem(private val version: String) : BindingDelegateAdapter<ItemBuildVersionBinding>() {

    /**
     * Uses the resource id as the view type, so all instances share one view type and can reuse
     * each other's holders.
     */
    override val type: Int get() = R.id.build_version

    override fun onBindingPartiallyBound(binding: ItemBuildVersionBinding, payloads: List<Any>) {
        // Payloads are ignored, so every bind, partial or full, writes the whole text again.
        binding.root.text = version

    }

    override fun createViewHolder(viewBinding: ItemBuildVersionBinding): BindingViewHolder<ItemBuildVersionBinding> =
            BuildVersionViewHolder(viewBinding)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBuildVersionBinding =
            ItemBuildVersionBinding.inflate(inflater, parent, false)

    class BuildVersionViewHolder(binding: ItemBuildVersionBinding) : BindingViewHolder<ItemBuildVersionBinding>(binding)
}
