/*
 * Loads the next page of the category grid when it scrolls near its end by asking the fragment's
 * presenter for more items.
 */
package com.talvovan.app.screens.place.shop.category

import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener

class CategoryEndlessScrollListener(
    layoutManager: LayoutManager,
    private val fragment: CategoryFragment,
    items: ItemAdapter<IItem<out ViewHolder>>
) : EndlessRecyclerOnScrollListener(layoutManager, visibleThreshold = -1, items) {

    /**
     * currentPage is not forwarded, so the presenter's loadMore alone decides what to fetch next.
     */
    override fun onLoadMore(currentPage: Int) {
        fragment.presenter.loadMore()
    }
}
