/*
 * FastAdapter list row bound to ItemSupportBinding. It inflates the binding and wraps it in a view
 * holder that adds no binding logic.
 */
package app.support

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemSupportBinding
import com.talvovan.client.R

/**
 * The "contact support" row; its button is handled by the screen's click hook.
 */
class SupportItem : BindingDelegateAdapter<ItemSupportBinding>() {

    /**
     * The item type and the identifier both come from R.id.itemSupport, so every instance shares
     * one identifier and the adapter treats any two of these rows as the same item.
     */
    override val type: Int
        get() = R.id.itemSupport

    override var identifier: Long = type.toLong()

    /**
     * attachToParent is false because the RecyclerView adds the row to the parent itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemSupportBinding =
        ItemSupportBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemSupportBinding): BindingViewHolder<ItemSupportBinding> =
        SupportViewHolder(viewBinding)

    /**
     * Adds nothing to BindingViewHolder.
     */
    class SupportViewHolder(binding: ItemSupportBinding) : BindingViewHolder<ItemSupportBinding>(binding)
}
