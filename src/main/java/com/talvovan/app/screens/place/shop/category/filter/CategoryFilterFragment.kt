/*
 * Bottom sheet that lists categories so one can be picked as a filter, then hands the pick back to
 * its caller as a broadcast. createArgs puts the categories into a Bundle, and createPresenter
 * passes them to CategoryFilterPresenter. The presenter sends them back through showState, where
 * they become list items with duplicate names dropped. A tap reaches the presenter by id through
 * the event hook. The presenter answers with showCategory, which stores the pick and closes the
 * sheet. onCollapsed then broadcasts the stored pick, if there is one, and navigates back.
 */
package com.talvovan.app.screens.place.shop.category.filter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.place.PlaceModule
import app.di5.inject
import app.pridelin.CategoriesState
import app.pridelin.CategoryFilterItem
import app.ui.bottomsheet.BottomSheetFragment
import categories.CategoriesView
import categories.CategoriesState as CategoryFilterState
import com.talvovan.app.databinding.FragmentCategoryFilterBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.CustomEventHook
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import place.findNavigator

class CategoryFilterFragment : BottomSheetFragment<FragmentCategoryFilterBinding>(),
    CategoriesView {

    companion object {
        private const val ARGS_CATEGORIES = "CategoryFilterFragment.ARGS_CATEGORIES"
        const val CATEGORY_RESULT_ITEM = "CATEGORY_RESULT_ITEM"
        const val CATEGORY_RESULT_ACTION = "CATEGORY_RESULT_ACTION"

        /**
         * Copies the categories into an ArrayList under ARGS_CATEGORIES, the key createPresenter
         * later reads.
         */
        fun createArgs(categories: CategoriesState): Bundle {
            return bundleOf(ARGS_CATEGORIES to ArrayList(categories.categories))
        }
    }

    override val title = "PlaceScreen"

    @InjectPresenter
    lateinit var presenter: CategoryFilterPresenter

    @ProvidePresenter
    fun createPresenter(): CategoryFilterPresenter {
        // requireNotNull throws IllegalArgumentException, with the key as its message, when the
        // arguments are missing or the stored value is not a List. The list's elements are passed
        // on unchecked.
        return PlaceModule.CATEGORY_FILTER_PRESENTER.resolve(parameters = {
            parametersOf(
                requireNotNull(arguments?.get(ARGS_CATEGORIES) as? List<*>) { ARGS_CATEGORIES }
            )
        })
    }

    private val items = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter = FastAdapter.with(items)
    /**
     * Only showCategory sets this, and onCollapsed reads it. It stays null if the sheet is closed
     * without a pick, so no broadcast is sent.
     */
    private var selectedCategory: CategoryItemData? = null

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentCategoryFilterBinding.inflate(inflater, container, false)

    override fun showState(state: CategoryFilterState) {
        when (state) {
            is CategoryFilterState.Success -> {
                // Only the first category with a given name is shown
                val dataIds = mutableListOf<String?>()
                val filterItems: MutableList<CategoryFilterItem> = mutableListOf()
                // For example, names A, B, A keep the first A and B. A null name is recorded like
                // any other, so only the first null-named category is kept.
                state.categories.forEach { rc ->
                    if (dataIds.contains(rc.name).not()) {
                        filterItems.add(CategoryFilterItem(rc))
                        dataIds.add(rc.name)
                    }
                }
                // Diffs the new list against the current items, so a repeated Success state only
                // updates rows that changed.
                FastAdapterDiffUtil.set(items, filterItems)
            }
            else -> Unit
        }
    }

    /**
     * data is null when the presenter found no category with the tapped id. The sheet still
     * closes, and onCollapsed then skips the broadcast.
     */
    override fun showCategory(data: CategoryItemData?) {
        selectedCategory = data
        closeSheet()
    }

    override fun onCollapsed() {
        // launchWhenStarted holds the work back until the fragment is at least STARTED, so the
        // broadcast and the back navigation do not run while it is stopped.
        lifecycleScope.launchWhenStarted {
            selectedCategory?.let {
                val intent = Intent()
                intent.action = CATEGORY_RESULT_ACTION
                intent.putExtra(CATEGORY_RESULT_ITEM, it)
                // A receiver registered for CATEGORY_RESULT_ACTION gets the CategoryItemData under
                // CATEGORY_RESULT_ITEM. The putExtra overload chosen here needs the type to be
                // Parcelable or Serializable.
                activity?.sendBroadcast(intent)
            }
            findNavigator().showBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.addEventHook(CategoryAdapter())
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter
    }

    /**
     * Instead of a click listener on a view, this hook sets itself as the listener of each
     * CategoryFilterViewHolder and forwards a selected id to the presenter. onBind returns null
     * for other holder types, so no event is attached to them.
     */
    private inner class CategoryAdapter : CustomEventHook<CategoryFilterItem>(),
        CategoryFilterItem.CategoryFilterListener {

        override fun onFilterSelected(id: String) {
            presenter.showSelectedCategory(id)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? CategoryFilterItem.CategoryFilterViewHolder)?.binding?.root

        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? CategoryFilterItem.CategoryFilterViewHolder)?.listener = this
        }
    }
}
