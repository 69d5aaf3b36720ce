/*
 * Shows a full-screen bottom-sheet place filter, one category at a time, as a passive view for
 * PlaceListFilterPresenter. The presenter comes from Koin and is built from the category id in the
 * arguments. It then pushes categories through showCategory and button state through showControls.
 * Back, accept, selection, range and category-click events go to the presenter, while search text
 * only filters the shown rows locally.
 */
package com.talvovan.placelist.placefilter

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.placelist.placefilter.databinding.FragmentPlaceListFilterContainerBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.select.SelectExtension
import com.mikepenz.fastadapter.select.getSelectExtension
import app.decoration.ItemSpacingDecoration
import placelist.di.PlaceListInjector
import filter.FilterItem
import filter.PlaceFilterLayoutIds
import filter.PlaceFilterSpacing
import filter.PlaceFilterStyleIds
import filter.PlaceFilterViewIds
import filter.PlaceListControlsState
import filter.CategoryView
import app.fastadapter.attachItemFilter as setupFilter
import placelist.items.RangeSliderItemBinder
import hooks.SearchItemBinder
import app.ui.insets.applyInsetsPadding
import app.placefilter.items.PlaceFilterCategoryItem
import app.placefilter.items.PlaceFilterCheckBoxItem
import app.placefilter.items.PlaceFilterRadioItem
import app.placefilter.items.PlaceFilterRangeItem
import app.placefilter.items.PlaceFilterSearchItem
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.util.setFullscreenBottomSheet

class PlaceListFilterFragment : MvpBottomSheetDialogFragment(), CategoryView {

    companion object {
        private const val ARGS_CATEGORY_ID = "ARGS_CATEGORY_ID"

        fun createArgs(tagId: String?): Bundle = bundleOf(
            ARGS_CATEGORY_ID to tagId
        )
    }

    /**
     * Set by the presenters binder's bind, so it is not initialised until Moxy has bound the
     * fragment.
     */
    @InjectPresenter
    lateinit var presenter: PlaceListFilterPresenter

    /**
     * Kept from onViewCreated so showCategory can switch the selection mode; while it is null,
     * showCategory skips that step.
     */
    private var selectionAdapter: SelectExtension<GenericItem>? = null

    private val itemAdapter = ItemAdapter<GenericItem>()
    /**
     * Holds at most one search row. It sits before itemAdapter in fastAdapter, so the row stays on
     * top and is left alone by the search filter and the diff.
     */
    private val emptyAdapter = ItemAdapter<PlaceFilterSearchItem>()
    private val fastAdapter: FastAdapter<GenericItem> = FastAdapter.with(listOf(emptyAdapter, itemAdapter))
    private val binding: FragmentPlaceListFilterContainerBinding by viewBinding(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            PlaceFilterStyleIds.theme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        setFullscreenBottomSheet()
        // Consuming only the back key's ACTION_UP hands back navigation to the presenter instead
        // of the dialog's own cancel. Other events return false and take the normal path.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                presenter.onBackClick()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(PlaceFilterLayoutIds.container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding()

        // The action button and the result count both accept, while the title view acts as back,
        // like the back key.
        binding.actionButton.setOnClickListener { presenter.onAcceptClick() }
        binding.resultCount.setOnClickListener { presenter.onAcceptClick() }
        binding.actionButtonTitle.setOnClickListener { presenter.onBackClick() }

        // Selection changes reach the presenter only for check box and radio rows; other row types
        // are ignored.
        val selectionAdapter = fastAdapter.getSelectExtension()
        selectionAdapter.isSelectable = true
        selectionAdapter.selectionListener = object : ISelectionListener<GenericItem> {
            override fun onSelectionChanged(item: GenericItem, selected: Boolean) {
                if (item is PlaceFilterCheckBoxItem) {
                    presenter.onCheckBoxChanged(item.checkBox, selected)
                } else if (item is PlaceFilterRadioItem) {
                    presenter.onRadioChanged(item.radio, selected)
                }
            }
        }
        this.selectionAdapter = selectionAdapter

        binding.rvFilter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFilter.adapter = fastAdapter
        fastAdapter.addEventHook(RangeSliderItemBinder<PlaceFilterRangeItem>(PlaceFilterViewIds.rangeSliderId) { item, range ->
            presenter.onRangeChanged(item.range, range)
        })
        // Search text filters only itemAdapter, so the search row stays visible while typing.
        fastAdapter.addEventHook(SearchItemBinder<GenericItem>(PlaceFilterViewIds.searchId, { text ->
            itemAdapter.filter(text)
        }))

        itemAdapter.setupFilter()

        // Only category rows consume the click and open that sub-category; other rows return
        // false.
        fastAdapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is PlaceFilterCategoryItem -> {
                    presenter.openCategory(item.category)
                    true
                }
                else -> false
            }
        }

        binding.rvFilter.addItemDecoration(
            ItemSpacingDecoration(requireContext())
                .setSpaceBetweenEnd(PlaceFilterSpacing.itemSpace)
                .setBothEdgeSpace(PlaceFilterSpacing.edgeSpace)
                .setSpaceOnFirst(PlaceFilterSpacing.itemSpace)
        )
    }

    override fun showCategory(category: FilterItem.CategoryItem) {
        // Radio items allow a single choice, checkboxes several
        selectionAdapter?.apply {
            // A category holding only sub-categories and ranges turns selection off entirely.
            isSelectable = category.filterItems.any { item -> item is FilterItem.RadioItem || item is FilterItem.CheckBoxItem }
            // One radio item anywhere in the list forces single selection for the whole list, even
            // when check boxes are present too.
            multiSelect = category.filterItems.none { item -> item is FilterItem.RadioItem }
        }

        binding.titleTextView.text = category.header
        // EmptyItem acts only as a marker: it adds the search row here and maps to no row below.
        if (category.filterItems.contains(FilterItem.EmptyItem)) {
            emptyAdapter.setNewList(listOf(PlaceFilterSearchItem()))
        } else {
            emptyAdapter.clear()
        }

        // The when has no else branch, so it must cover every FilterItem case.
        val items = category.filterItems.mapNotNull { item ->
            return@mapNotNull when (item) {
                is FilterItem.CategoryItem -> PlaceFilterCategoryItem(item)
                is FilterItem.CheckBoxItem -> PlaceFilterCheckBoxItem(item)
                is FilterItem.RadioItem -> PlaceFilterRadioItem(item)
                is FilterItem.RangeItem -> PlaceFilterRangeItem(item)
                FilterItem.EmptyItem -> null
            }
        }

        // The diff updates only the changed rows instead of replacing the whole list.
        FastAdapterDiffUtil.set(itemAdapter, items)
    }

    override fun showControls(state: PlaceListControlsState) {
        binding.actionButtonTitle.text = state.backButtonText
        binding.resultCount.isVisible = state.isShowAccept
        binding.actionButton.isVisible = state.isShowAccept
    }

    /**
     * Moxy calls this through the binder's providePresenter. It passes the category id from the
     * arguments and the fragment tag to Koin.
     */
    @ProvidePresenter
    fun createPresenter(): PlaceListFilterPresenter = PlaceListInjector.PRESENTER
        .get {
            // requireArguments throws if the fragment was not built with createArgs; a null tagId
            // gives a null placesTag.
            parametersOf(
                PlaceListFilterPresenter.KoinArgs(
                    placesTag = requireArguments().getString(ARGS_CATEGORY_ID),
                    tag = tag
                )
            )
        }
}
