/*
 * Pagination footer showing a shimmer skeleton while loading and a retry button on error, chosen
 * by the FooterState fixed at construction.
 */
package app.shop.list

import android.view.View
import app.category.FooterState
import com.talvovan.client.R
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding
import pagination.footer.PaginationCustomFooterItem

class SkeletonFooterItem(
    private val data: FooterState
) : PaginationCustomFooterItem() {

    override fun getLayoutResId(): Int = R.layout.skeleton_product_small_footer

    override fun bindView(binding: ItemPaginationShimmerFooterBinding, payloads: List<Any>) {
        when (data) {
            FooterState.NONE -> {
                binding.shimmerLayout.visibility = View.GONE
                // The shimmer is stopped whenever it is hidden and started only when visible, so
                // the animation does not run behind a gone view.
                binding.shimmerLayout.stopShimmer()
                binding.retryButton.visibility = View.GONE
            }
            FooterState.LOADING -> {
                // Made visible before starting, so the animation begins on a shown view.
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.startShimmer()
                binding.retryButton.visibility = View.GONE
            }
            FooterState.ERROR -> {
                binding.shimmerLayout.visibility = View.GONE
                binding.shimmerLayout.stopShimmer()
                binding.retryButton.visibility = View.VISIBLE
            }
        }
    }
}
