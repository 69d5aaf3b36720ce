/*
 * Wraps a FastAdapter and marks every position whose view type is the categories item as a sticky
 * header. When a header sticks, it animates up to an elevation read from resources. When it
 * detaches, its elevation drops to zero at once.
 */
package app.pridelin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.client.R

class StickyCategoryHeader(
        fastAdapter: com.mikepenz.fastadapter.FastAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>
) : pagination.footer.FastAdapterWrapper<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>(fastAdapter), pagination.footer.StickyHeaderProvider, pagination.footer.StickyHeaderProvider.StickyHeaderListener {

    private var elevation = 0F

    override fun isStickyHeader(position: Int): Boolean =
            getItemViewType(position) == R.id.itemRestaurantCategories

    override fun onStickyHeaderAttached(stickyHeader: View) {
        stickyHeader.also {
            // Zero means the value has not been read yet, so the dimension is looked up only on
            // the first attach.
            if (elevation == 0f) elevation = it.resources.getDimension(R.dimen.margin_xs)
            it.animate().translationZ(elevation)
        }
    }

    override fun onStickyHeaderDetached(stickyHeader: View) {
        stickyHeader.translationZ = 0f
    }
}
