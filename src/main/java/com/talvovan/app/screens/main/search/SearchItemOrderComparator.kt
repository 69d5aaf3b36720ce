/*
 * Orders search rows by the rank of their categoryId in SearchPresenter.categoryOrder; unranked
 * category ids get Int.MAX_VALUE and sort after all ranked ones.
 */
package com.talvovan.app.screens.main.search

import com.talvovan.app.screens.main.search.model.SearchItem

class SearchItemOrderComparator : Comparator<SearchItem> {
    override fun compare(
        o1: SearchItem,
        o2: SearchItem
    ): Int {
        val order1 = SearchPresenter.Companion.categoryOrder.getOrDefault(o1.categoryId, Int.MAX_VALUE)
        val order2 = SearchPresenter.Companion.categoryOrder.getOrDefault(o2.categoryId, Int.MAX_VALUE)
        return compareValues(order1, order2)
    }
}
