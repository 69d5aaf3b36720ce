/*
 * List footer for paged shop content that turns a FooterState into the visibility of a progress
 * bar and a retry button. The state is fixed at construction, so showing another state means
 * putting a new footer item in the list. Binding reads that state each time the view is bound.
 */
package app.shop.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.category.FooterState
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.client.R
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding

class PaginationFooterItem(private val state: FooterState) : BindingDelegateAdapter<ItemPaginationShimmerFooterBinding>() {

    /**
     * Starts at 0, so every footer has identifier 0 until a caller sets another.
     */
    private var itemIdentifier: Long = 0L

    override fun createViewHolder(viewBinding: ItemPaginationShimmerFooterBinding): BindingViewHolder<ItemPaginationShimmerFooterBinding> {
        // Wraps the binding in the nested holder, which adds nothing to the base holder.
        return ViewHolder(viewBinding)
    }

    override var identifier: Long
        get() = itemIdentifier
        set(identifier) {
            itemIdentifier = identifier
        }

    override val type: Int get() = R.id.itemPaginationFooter

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPaginationShimmerFooterBinding {
        return ItemPaginationShimmerFooterBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemPaginationShimmerFooterBinding, payloads: List<Any>) {
        // Each state shows at most one of progress and error.
        when (state) {
            // A reused binding keeps the visibility it last had, so every branch sets both views
            // rather than only the one it shows.
            FooterState.NONE -> {
                binding.progressBar.visibility = View.GONE
                binding.retryButton.visibility = View.GONE
            }
            FooterState.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.retryButton.visibility = View.GONE
            }
            FooterState.ERROR -> {
                binding.progressBar.visibility = View.GONE
                binding.retryButton.visibility = View.VISIBLE
            }
        }
    }

    class ViewHolder(binding: ItemPaginationShimmerFooterBinding) :
        BindingViewHolder<ItemPaginationShimmerFooterBinding>(binding)
}
