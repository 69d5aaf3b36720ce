/*
 * Footer for a page load in progress: shows the progress bar and hides the retry button.
 */
package pagination.footer

import android.view.View
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding

class PaginationProgressFooterItem : PaginationFooterItemBase() {
    override fun bindView(
        binding: ItemPaginationShimmerFooterBinding,
        payloads: List<Any>
    ) {
        with(binding) {
            retryButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }
}
