/*
 * A list row showing the restaurant search field. On each bind it sets the field's hint from a
 * string resource, and it reuses its type id as a constant identifier.
 */
package app.mainscreen.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.util.getRootContext
import com.talvovan.app.databinding.ItemRestaurantSearchBinding
import com.talvovan.client.R

class RestaurantSearchItem : BindingDelegateAdapter<ItemRestaurantSearchBinding>() {

    override val type: Int
        get() = R.id.itemRestaurantSearch

    /**
     * Every instance shares this identifier, which equals the type id.
     */
    override var identifier: Long = type.toLong()

    override fun createViewHolder(viewBinding: ItemRestaurantSearchBinding): BindingViewHolder<ItemRestaurantSearchBinding> {
        return RestaurantSearchViewHolder(viewBinding)
    }

    override fun bindView(binding: ItemRestaurantSearchBinding, payloads: List<Any>) {
        // The hint is resolved through the root view's context, so it follows that context's
        // locale resources.
        binding.textView.hint = getRootContext(binding).getString(R.string.main_screen__search)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRestaurantSearchBinding {
        return ItemRestaurantSearchBinding.inflate(inflater, parent, false)
    }

    class RestaurantSearchViewHolder(binding: ItemRestaurantSearchBinding) :
        BindingViewHolder<ItemRestaurantSearchBinding>(binding)
}
