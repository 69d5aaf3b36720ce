/*
 * Base for footers whose shimmer container is filled, when the binding is created, with a layout
 * the subclass names.
 */
package pagination.footer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import uikit.R

abstract class PaginationCustomFooterItem : AbstractBindingItem<ItemPaginationShimmerFooterBinding>() {

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Every subclass reports this one view type, so RecyclerView may hand a holder built with one
     * subclass's shimmer content to another subclass.
     */
    override val type: Int
        get() = R.id.pagination_footer_item

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemPaginationShimmerFooterBinding {
        return ItemPaginationShimmerFooterBinding.inflate(inflater, parent, false).also { binding ->
            val shimmerContent = inflater.inflate(getLayoutResId(), binding.shimmerLayout, false)
            binding.shimmerLayout.addView(shimmerContent)
        }
    }

    override fun getViewHolder(viewBinding: ItemPaginationShimmerFooterBinding): BindingViewHolder<ItemPaginationShimmerFooterBinding> {
        return ViewHolder(viewBinding)
    }

    class ViewHolder(binding: ItemPaginationShimmerFooterBinding) :
        BindingViewHolder<ItemPaginationShimmerFooterBinding>(binding)
}
