/*
 * The states the search screen renders, as a sealed hierarchy built on OneShotState. Initial
 * carries popular searches. Success carries the found items, the category state and a default
 * category id. Loading, Empty and NotFound carry no data.
 */
package app.search

import app.pridelin.CategoriesState
import app.ui.bottomsheet.OneShotState
import com.talvovan.app.screens.main.search.model.SearchItem
import ru.pridanor.core.data.model.requests.PopularSearch

sealed class SearchState : OneShotState() {
    object Loading : SearchState()
    object Empty : SearchState()
    data class Initial(
        val popularSearches: List<PopularSearch>
    ) : SearchState()
    object NotFound : SearchState()
    data class Success(
        val items: List<SearchItem>,
        val categories: CategoriesState,
        val defaultCategoryId: String
    ) : SearchState()
}
