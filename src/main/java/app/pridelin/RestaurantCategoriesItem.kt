/*
 * Shows a row of category tabs with an optional categories button, and keeps the selected tab in
 * step with a stream of category ids. Each bind rebuilds the tabs from CategoriesState and selects
 * the first one. While the view is attached, each CategoryId emitted moves the selection.
 * Selections made by selectTab are not reported to the listener. Taps are reported through
 * onCategorySelected. The holder switches the indicator and text colors between a selected and a
 * deselected style.
 */
package app.pridelin

import android.view.View
import androidx.core.view.isVisible
import app.ui.dpToPx
import io.reactivex.rxkotlin.addTo
import app.util.getColorFromAttr
import com.talvovan.app.databinding.ItemRestaurantCategoriesBinding
import com.talvovan.client.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import com.mikepenz.fastadapter.FastAdapter
import io.reactivex.Observable
import com.mikepenz.fastadapter.items.AbstractItem

class RestaurantCategoriesItem(
    private val data: CategoriesState,
    private val currentCategoryId: Observable<CategoryId>? = null,
    private val isShowCategoriesIcon: Boolean = true
) : AbstractItem<RestaurantCategoriesItem.CategoriesViewHolder>() {

    override val type: Int get() = R.id.itemRestaurantCategories
    override val layoutRes: Int get() = R.layout.item_restaurant_categories
    override fun getViewHolder(v: View): CategoriesViewHolder = CategoriesViewHolder(v)

    /**
     * Based on the view type, so all instances share one identifier.
     */
    override var identifier: Long = type.toLong()

    enum class TabState {
        SELECTED,
        DESELECTED
    }

    /**
     * Only data is compared; currentCategoryId and isShowCategoriesIcon do not affect equality or
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        return data == (other as? RestaurantCategoriesItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }


    class CategoriesViewHolder(view: View) : FastAdapter.ViewHolder<RestaurantCategoriesItem>(view) {

        val binding = ItemRestaurantCategoriesBinding.bind(view)
        var listener: CategoriesListener? = null
        /**
         * Maps category id to tab index and is rebuilt on each bind. With duplicate ids only the
         * first index is kept: ids a, b, a map a to 0 and b to 1.
         */
        private val tabPositions: MutableMap<String, Int> = mutableMapOf()
        // Set while a tab is selected from code, so the selection callback is ignored
        private var suppressTabCallback = false
        private val disposables = CompositeDisposable()
        /**
         * Starts as DESELECTED, so the deselected colors are not applied until the selected style
         * has been applied once; until then the layout's own colors show.
         */
        private var tabState = TabState.DESELECTED

        private val textContrastColor =
            binding.root.context.getColorFromAttr(R.attr.textContrast)
        private val textRotateColor =
            binding.root.context.getColorFromAttr(R.attr.textRotate)
        private val bgRauchColor =
            binding.root.context.getColorFromAttr(R.attr.bgRauch)
        private val bgRotateColor =
            binding.root.context.getColorFromAttr(R.attr.bgRotate)

        /**
         * Returns early when already in this state, so repeated calls do not reset the TabLayout
         * colors.
         */
        private fun applyDeselectedStyle(tabLayout: TabLayout) {
            if (tabState == TabState.DESELECTED) return
            tabLayout.setSelectedTabIndicatorColor(bgRauchColor)
            tabLayout.setTabTextColors(textContrastColor, textContrastColor)
            tabState = TabState.DESELECTED
        }

        private fun applySelectedStyle(tabLayout: TabLayout) {
            if (tabState == TabState.SELECTED) return
            tabLayout.setSelectedTabIndicatorColor(bgRotateColor)
            tabLayout.setTabTextColors(textContrastColor, textRotateColor)
            tabState = TabState.SELECTED
        }

        /**
         * A non-null id applies the selected style even if no tab has that id, but the tab changes
         * only when the id is known and not already selected. A null id switches to the deselected
         * style and clears the selection.
         */
        private fun selectTab(categoryId: String?) {
            val tabLayout = binding.tabLayout
            if (categoryId != null) {
                val position = tabPositions[categoryId]
                applySelectedStyle(tabLayout)
                if (position != null && position != tabLayout.selectedTabPosition) {
                    val tab = tabLayout.getTabAt(position)
                    // TabLayout calls onTabSelected inside selectTab, so the flag must be set
                    // around the call for the listener to be skipped.
                    suppressTabCallback = true
                    updateTabSelection(tabLayout, tab)
                    suppressTabCallback = false
                }
            } else {
                applyDeselectedStyle(tabLayout)
                updateTabSelection(tabLayout, null)
            }
        }

        private fun updateTabSelection(tabLayout: TabLayout, tab: TabLayout.Tab?) {
            if (tab == null) {
                // With no tab to select, the strip scrolls back to its start before the selection
                // is cleared.
                tabLayout.setScrollPosition(0, 0f, true)
            }
            tabLayout.selectTab(tab)
        }


        override fun attachToWindow(item: RestaurantCategoriesItem) {
            // With no stream, only binds and taps change the selection.
            val currentCategoryId = item.currentCategoryId ?: return
            // The subscription lives until detachFromWindow clears it; a CategoryId with a null
            // value deselects.
            currentCategoryId
                .subscribe { categoryId ->
                    selectTab(categoryId.value)
                }
                .addTo(disposables)
        }

        override fun bindView(item: RestaurantCategoriesItem, payloads: List<Any>) {
            // Tabs are rebuilt on every bind, so a recycled view shows this item's categories
            binding.tabLayout.removeAllTabs()
            tabPositions.clear()

            binding.categoriesView.isVisible = item.isShowCategoriesIcon
            item.data.categories.forEachIndexed { index, categoryItemData ->
                tabPositions.putIfAbsent(categoryItemData.id, index)
                var tab = binding.tabLayout.newTab()
                    .setTag(categoryItemData.id)
                    .setText(categoryItemData.name)
                // Icon tabs get 12dp horizontal padding, and their current top and bottom padding
                // is kept.
                if (categoryItemData.icon != null) {
                    tab.view.apply {
                        setPadding(
                            12.dpToPx(),
                            this.paddingTop,
                            12.dpToPx(),
                            this.paddingBottom
                        )
                    }
                    tab = tab.setIcon(categoryItemData.icon)
                }
                // Tabs are added unselected, so after the loop no tab is selected and
                // selectedTabPosition is -1; the selectTab call below then moves to index 0 with
                // the callback suppressed.
                binding.tabLayout.addTab(tab, false)
            }
            // With no categories this is null, which leaves the strip deselected and scrolled to
            // the start.
            val firstCategory = item.data.categories.firstOrNull()
            selectTab(firstCategory?.id)
        }

        init {
            binding.categoriesView.setOnClickListener {
                listener?.onCategoriesButtonClick()
            }
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // User taps pass on the tab's tag, the category id set in bindView; a tag that
                    // is not a String is ignored.
                    if (suppressTabCallback) return
                    val categoryId = tab.tag as? String
                    if (categoryId != null) {
                        listener?.onCategorySelected(categoryId)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })
        }

        override fun detachFromWindow(item: RestaurantCategoriesItem) {
            // clear, unlike dispose, leaves the CompositeDisposable usable for the next attach.
            disposables.clear()
        }

        override fun unbindView(item: RestaurantCategoriesItem) {
        }
    }

    /**
     * Wraps a nullable id because RxJava 2 observables cannot emit null; a null value means no
     * category is selected.
     */
    class CategoryId(val value: String?)

    interface CategoriesListener {
        fun onCategoriesButtonClick()
        fun onCategorySelected(id: String)
    }
}
