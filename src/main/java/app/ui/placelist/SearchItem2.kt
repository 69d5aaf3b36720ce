/*
 * Search row for the place list that shows a fixed hint and, when enabled, a filter button with a
 * count of active filters. The item supplies its own nested view holder type and keeps a constant
 * identifier.
 */
package app.ui.placelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemPlaceListSearchBinding
import com.talvovan.client.R

class SearchItem2(
    private val showFilter: Boolean,
    private val filterCount: Int,
) : BindingDelegateAdapter<ItemPlaceListSearchBinding>() {

    /**
     * Constant identifier, so every SearchItem2 instance has the same list identity.
     */
    override var identifier: Long = 1L

    /**
     * Wraps the binding in the nested holder type instead of a plain BindingViewHolder.
     */
    override fun createViewHolder(viewBinding: ItemPlaceListSearchBinding): BindingViewHolder<ItemPlaceListSearchBinding> {
        return SearchViewHolder(viewBinding)
    }

    override val type: Int
        get() = R.id.itemPlaceListSearchRoot

    override fun onBindingPartiallyBound(binding: ItemPlaceListSearchBinding, payloads: List<Any>) {
        binding.searchField.textView.setHint(R.string.place_list__search)

        // With showFilter false, both the filter button and the counter are hidden, whatever
        // filterCount is.
        binding.filter.visibility = if (showFilter) View.VISIBLE else View.GONE
        // The counter is shown only when showFilter is true and filterCount is not 0: a count of 3
        // shows "3", and a count of 0 hides it.
        binding.filterCounter.visibility = if (showFilter && filterCount != 0) {
            View.VISIBLE
        } else View.GONE
        // The text is set even when the counter is hidden.
        binding.filterCounter.text = filterCount.toString()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceListSearchBinding {
        return ItemPlaceListSearchBinding.inflate(inflater, parent, false)
    }

    class SearchViewHolder(binding: ItemPlaceListSearchBinding) : BindingViewHolder<ItemPlaceListSearchBinding>(binding)
}
