/*
 * Footer for a failed page load: shows the retry button and hides the progress bar.
 */
package pagination.footer

import android.view.View
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding

class PaginationErrorFooterItem : PaginationFooterItemBase() {
    override fun bindView(
        binding: ItemPaginationShimmerFooterBinding,
        payloads: List<Any>
    ) {
        with(binding) {
            retryButton.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }
}
