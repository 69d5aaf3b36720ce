/*
 * List item that stands in for shop content while it loads; it inflates its own layout and starts
 * a shimmer animation each time it is bound.
 */
package app.shop.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.LoadingShopItemsBinding
import com.talvovan.client.R

class LoadingPlaceholderItem : BindingDelegateAdapter<LoadingShopItemsBinding>() {

    override val type: Int get() = R.id.placeholder

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): LoadingShopItemsBinding {
        // attachToParent is false because the list attaches the row itself.
        return LoadingShopItemsBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: LoadingShopItemsBinding, payloads: List<Any>) {
        binding.shimmerLayout.startShimmer()
    }
}
