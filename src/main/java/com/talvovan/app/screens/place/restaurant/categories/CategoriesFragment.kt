/*
 * A bottom-sheet dialog that lists the categories passed in its arguments and returns the tapped
 * one to the caller through the fragment result API, then closes. The presenter is built from the
 * argument list and the place repository. It pushes the list into a FastAdapter-backed
 * RecyclerView through showCategories. A click goes to the presenter, which calls back
 * showCategory to publish the result. Callers must build the arguments with createArguments,
 * because createPresenter fails when the list is absent.
 */
package com.talvovan.app.screens.place.restaurant.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryItem
import org.koin.core.parameter.parametersOf
import app.di.place.PlaceModule
import app.di5.resolve
import app.restaurant.category.CategoryListView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentRestaurantCategoriesBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import app.decoration.ItemSpacingDecoration
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import place.findPlaceRepository

class CategoriesFragment : MvpBottomSheetDialogFragment(), CategoryListView {

    @Suppress("MagicNumber")
    companion object {

        private const val ARGS_CATEGORIES = "CategoriesFragment.ARGS_CATEGORIES"

        /**
         * The caller listens on this request key and reads the chosen CategoryItemData from the
         * result bundle under CATEGORIES_RESULT_KEY.
         */
        const val CATEGORIES_REQUEST_KEY = "CategoriesFragment.CATEGORIES_REQUEST_KEY"
        const val CATEGORIES_RESULT_KEY = "CategoriesFragment.CATEGORIES_RESULT_KEY"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type; Bundle(1) sizes the bundle for its single entry.
         */
        fun createArguments(categories: List<CategoryItemData>) = Bundle(1).apply {
            putParcelableArrayList(ARGS_CATEGORIES, ArrayList(categories))
        }
    }

    /**
     * CreateMethod.BIND binds to the view already inflated in onCreateView, so the binding is
     * valid only from onViewCreated on.
     */
    private val binding by viewBinding<FragmentRestaurantCategoriesBinding>(CreateMethod.BIND)

    /**
     * This holds the displayed items; itemAdapter wraps it for the RecyclerView, and
     * showCategories replaces its contents.
     */
    private val itemList = com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
    private val itemAdapter = com.mikepenz.fastadapter.FastAdapter.with(itemList)

    @InjectPresenter
    lateinit var presenter: CategoriesPresenter

    /**
     * Moxy calls this when it needs a new presenter; requireNotNull throws with ARGS_CATEGORIES as
     * the message if the arguments lack the list.
     */
    @ProvidePresenter
    fun createPresenter(): CategoriesPresenter = PlaceModule.CATEGORIES_PRESENTER.resolve(parameters = {
        parametersOf(
            requireNotNull(arguments?.get(ARGS_CATEGORIES) as? ArrayList<CategoryItemData>) { ARGS_CATEGORIES },
            findPlaceRepository()
        )
    })

    override fun showCategories(data: List<CategoryItemData>) {
        // The diff against the current items means a repeated emission of the same list changes
        // nothing visibly instead of rebinding every row.
        com.mikepenz.fastadapter.diff.FastAdapterDiffUtil.set(itemList, data.map(::CategoryItem))
    }

    override fun showCategory(category: CategoryItemData) {
        setFragmentResult(
            CATEGORIES_REQUEST_KEY,
            bundleOf(CATEGORIES_RESULT_KEY to category)
        )
        // Unlike dismiss, this does not throw if the fragment's state was already saved, so the
        // result is still published and the sheet closed.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate rather than later.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_restaurant_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.list) {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
            addItemDecoration(
                ItemSpacingDecoration(binding.root.context)
                    .setBothEdgeSpace(R.dimen.margin_m)
                    .setSpaceBetweenEnd(R.dimen.margin_s)
                    .setSpaceOnLast(R.dimen.margin_s)
            )
        }
        // The click is consumed (true) only for CategoryItem rows; any other item type returns
        // false and is left unhandled.
        itemAdapter.onClickListener = { _: View?, _: com.mikepenz.fastadapter.IAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>, item: com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>, _: Int ->
            (item as? CategoryItem)?.let {
                presenter.onCategoryClick(it.data)
                true
            } ?: false
        }
    }
}
