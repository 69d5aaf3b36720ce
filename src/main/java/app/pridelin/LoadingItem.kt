package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.LoadingRestaurantDishItemsBinding
import com.talvovan.client.R

/**
 * Loading placeholder row; it has no data to bind and only calls the shimmer layout on each bind.
 */
class LoadingItem : ql.a_2<LoadingRestaurantDishItemsBinding>() {

    override fun getType(): Int = R.id.placeholder

    override fun p(binding: LoadingRestaurantDishItemsBinding, payloads: List<Any>) {
        binding.shimmerLayout.d()
    }

    override fun r(inflater: LayoutInflater, parent: ViewGroup?): LoadingRestaurantDishItemsBinding =
            LoadingRestaurantDishItemsBinding.inflate(inflater, parent, false)

}
