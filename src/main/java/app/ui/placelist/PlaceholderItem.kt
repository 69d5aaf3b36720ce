/*
 * Loading placeholder row that starts its shimmer animation whenever it is bound.
 */
package app.ui.placelist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.LoadingPlaceItemsBinding
import com.talvovan.client.R

class PlaceholderItem : BindingDelegateAdapter<LoadingPlaceItemsBinding>() {

    override val type: Int
        get() = R.id.placeholder

    override fun onBindingPartiallyBound(binding: LoadingPlaceItemsBinding, payloads: List<Any>) {
        // Runs on every bind, so a recycled placeholder row starts shimmering again.
        binding.shimmerLayout.startShimmer()
    }

    /**
     * The row is inflated without attaching it to parent.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): LoadingPlaceItemsBinding =
        LoadingPlaceItemsBinding.inflate(inflater, parent, false)
}
