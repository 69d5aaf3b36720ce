/*
 * Base for footers that use the shared footer binding without extra content. Subclasses only
 * toggle visibility in bindView.
 */
package pagination.footer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import uikit.R

abstract class PaginationFooterItemBase : AbstractBindingItem<ItemPaginationShimmerFooterBinding>() {

    /**
     * Not PaginationCustomFooterItem's type id, so these footers never get or give holders built
     * with shimmer content.
     */
    override val type: Int
        get() = R.id.pagination_plain_footer_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemPaginationShimmerFooterBinding {
        // Adds nothing to shimmerLayout, unlike PaginationCustomFooterItem, so the container stays
        // empty.
        return ItemPaginationShimmerFooterBinding.inflate(inflater, parent, false)
    }

    override fun getViewHolder(viewBinding: ItemPaginationShimmerFooterBinding): BindingViewHolder<ItemPaginationShimmerFooterBinding> {
        return ViewHolder(viewBinding)
    }

    class ViewHolder(binding: ItemPaginationShimmerFooterBinding) :
        BindingViewHolder<ItemPaginationShimmerFooterBinding>(binding)
}
