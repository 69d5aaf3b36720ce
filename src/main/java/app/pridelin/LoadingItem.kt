/*
 * Shows a loading placeholder row in a FastAdapter list. Its layout is inflated without attaching
 * to the parent, and each bind starts the shimmer animation in the layout's shimmer view.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.LoadingRestaurantDishItemsBinding
import com.talvovan.client.R

class LoadingItem : com.mikepenz.fastadapter.binding.AbstractBindingItem<LoadingRestaurantDishItemsBinding>() {

    override val type: Int get() = R.id.placeholder

    override fun bindView(binding: LoadingRestaurantDishItemsBinding, payloads: List<Any>) {
        binding.shimmerLayout.startShimmer()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LoadingRestaurantDishItemsBinding =
            LoadingRestaurantDishItemsBinding.inflate(inflater, parent, false)

}
