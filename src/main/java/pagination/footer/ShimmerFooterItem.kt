/*
 * Footer that shows a shimmer placeholder built from shimmer_footer_content.
 */
package pagination.footer

import android.view.View
import androidx.annotation.LayoutRes
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding
import uikit.R

class ShimmerFooterItem : PaginationCustomFooterItem() {

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.shimmer_footer_content

    override fun bindView(
        binding: ItemPaginationShimmerFooterBinding,
        payloads: List<Any>
    ) {
        // Leaves progressBar as it is. Only retry and shimmer visibility are set.
        with(binding) {
            retryButton.visibility = View.GONE
            shimmerLayout.visibility = View.VISIBLE
            // Restarts the animation on every bind.
            shimmerLayout.startShimmer()
        }
    }
}
