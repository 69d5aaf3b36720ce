/*
 * Runs a filter screen for a place list over a fixed tree of filter items that the view edits in
 * place through the change callbacks. Nested categories are opened and closed with a stack of
 * parent categories. After each edit the tree's hash is compared with its starting value to decide
 * whether the accept button shows. Accepting flattens the ticked check boxes into a
 * comma-separated filter in the store, fires a trigger keyed by the list's tag and pops back.
 * Resetting clears the store and every tick.
 */
package com.talvovan.placelist.placefilter

import com.talvovan.architecture.BaseMvpPresenter
import app.ui.bottomsheet.StateDelegates
import filter.CategoryView
import filter.FilterItem.CategoryItem
import filter.FilterItem.CheckBoxItem
import filter.FilterItem.EmptyItem
import filter.FilterItem.RadioItem
import filter.FilterItem.RangeItem
import filter.FilterStrings
import filter.PlaceListControlsState
import app.navigation4.Router
import app.filter.FilterStore
import app.navigation2.ScreenResults
import app.resources.AppResources

class PlaceListFilterPresenter(
    private val placesTag: String,
    private val tag: String?,
    private val navigator: Router,
    private val filterRepository: FilterStore,
    private val appResources: AppResources,
    private val screenResults: ScreenResults
) : BaseMvpPresenter<CategoryView>() {

    /**
     * Each assignment replaces the whole state through copy and passes through the delegate built
     * with viewState::showControls, so the view's controls follow every change.
     */
    private var controlsState by StateDelegates.observableState(PlaceListControlsState(), viewState::showControls)

    data class KoinArgs(val placesTag: String?, val tag: String?)

    private val rootCategory = CategoryItem(
        name = "Фильтр",
        filterItems = listOf(
            CheckBoxItem("Бесплатная доставка"),
            CheckBoxItem("Рейтинг выше 4.9"),
            CheckBoxItem("Рестораны с КБЖУ"),
            CategoryItem(
                name = "Сортировка",
                filterItems = listOf(
                    RadioItem(name = "По рейтингу 1"),
                    RadioItem(name = "По рейтингу 2"),
                    RadioItem(name = "По рейтингу 3"),
                    RadioItem(name = "По рейтингу 4")
                )
            ),
            CategoryItem(
                name = "Выбрать предпочтения",
                header = "Предпочтения",
                filterItems = listOf(
                    EmptyItem,
                    CheckBoxItem("Халяль"),
                    CheckBoxItem("Плов"),
                    CheckBoxItem("Суши"),
                    CheckBoxItem("Гачимучи"),
                    CheckBoxItem("Суп"),
                    CheckBoxItem("Просто еда"),
                    CheckBoxItem("Не халяль"),
                    CheckBoxItem("Гречка за 100 рублей")
                )
            ),
            CategoryItem(
                name = "Диапазон цен",
                filterItems = listOf(
                    CheckBoxItem("R"),
                    CheckBoxItem("RR"),
                    CheckBoxItem("RRR"),
                    CheckBoxItem("RRRR")
                )
            ),
            CategoryItem(
                "Цена доставки",
                filterItems = listOf(
                    RangeItem(initStart = 0.0, initEnd = 1000.0)
                )
            )
        )
    )

    // Hash of the untouched filter tree; a different hash means the user changed something.
    private val rootHash = rootCategory.hashCode()

    /**
     * Accept shows only while the current hash differs from rootHash, so ticking and then
     * unticking the same box hides the button again.
     */
    private fun refreshControls() {
        controlsState = controlsState.copy(isShowAccept = rootHash != rootCategory.hashCode())
    }

    /**
     * Redraws whichever category is open, not the root, so boxes unticked on the current level
     * update at once.
     */
    fun onResetClick() {
        filterRepository.clear()
        clearChecks(rootCategory)
        viewState.showCategory(currentCategory)
        refreshControls()
    }

    /**
     * Recurses into nested categories, so check boxes at any depth are unticked.
     */
    private fun clearChecks(category: CategoryItem) {
        for (item in category.filterItems) {
            if (item is CategoryItem) clearChecks(item)
            if (item is CheckBoxItem) item.isSelected = false
        }
    }

    /**
     * The ticked boxes' ids become the list's filter (sorting and the delivery price range have no
     * request parameter); the list under the same tag reloads with it.
     */
    fun onAcceptClick() {
        // Ids are collected depth first in tree order, so two ticked boxes a and b, with a earlier
        // in the tree, give "a,b". With nothing ticked the stored filter is an empty string.
        filterRepository.currentFilter = chosenIds(rootCategory).joinToString(",")
        // The key is ACCEPT_TAG plus placesTag, so it reaches only the list that uses the same
        // tag.
        screenResults.observeTrigger(ACCEPT_TAG + placesTag).accept(Unit)
        // A null tag falls back to an empty string.
        navigator.popToTag(tag ?: "")
    }

    private fun chosenIds(category: CategoryItem): List<String> = category.filterItems.flatMap {
        when (it) {
            is CategoryItem -> chosenIds(it)
            is CheckBoxItem -> if (it.isSelected) listOf(it.id) else emptyList()
            else -> emptyList()
        }
    }

    fun onBackClick() {
        if (categoryStack.isNotEmpty()) {
            // removeFirst returns the most recently opened parent because openCategory pushes with
            // addFirst.
            currentCategory = categoryStack.removeFirst()
            viewState.showCategory(currentCategory)
            // Once back at the root, the button label returns to the root text.
            if (categoryStack.isEmpty()) {
                controlsState = controlsState.copy(backButtonText = appResources.getString(FilterStrings.ROOT_BUTTON_TEXT))
            }
        } else {
            // At the root with no parents left, back leaves the screen instead of changing level.
            navigator.popToTag(tag ?: "")
        }
    }

    /**
     * Holds the parents of the open category, newest first, and is empty while the root shows.
     * Opening Сортировка from the root leaves [root].
     */
    private val categoryStack = ArrayDeque<CategoryItem>()
    private var currentCategory = rootCategory

    /**
     * The current category must be pushed before switching, or onBackClick could not step back one
     * level at a time.
     */
    fun openCategory(category: CategoryItem) {
        categoryStack.addFirst(currentCategory)
        currentCategory = category
        viewState.showCategory(category)
        controlsState = controlsState.copy(backButtonText = appResources.getString(FilterStrings.CATEGORY_BUTTON_TEXT))
    }

    fun onCheckBoxChanged(checkBox: CheckBoxItem, checked: Boolean) {
        // The item is changed in place, so the tree itself holds the selection that chosenIds and
        // the hash comparison read.
        checkBox.isSelected = checked
        refreshControls()
    }

    fun onRadioChanged(radio: RadioItem, checked: Boolean) {
        radio.isChecked = checked
        refreshControls()
    }

    /**
     * The pair's first value goes to min and the second to max.
     */
    fun onRangeChanged(item: RangeItem, range: Pair<Float, Float>) {
        // The Float values are widened to Double to fit RangeItem.
        item.min = range.first.toDouble()
        item.max = range.second.toDouble()
        refreshControls()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Starts at the root with the root label; currentCategory already points at rootCategory
        // and the stack is empty.
        viewState.showCategory(rootCategory)
        controlsState = controlsState.copy(backButtonText = appResources.getString(FilterStrings.ROOT_BUTTON_TEXT))
    }

    companion object {
        /** With the list's tag: the key under which an accepted filter reloads that list. */
        const val ACCEPT_TAG = "PlaceListFilterPresenter:ACCEPT_TAG"
    }
}
