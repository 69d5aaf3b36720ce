/*
 * Orders category entries by their rank in SearchPresenter.categoryOrder; ids missing from that
 * map get Int.MAX_VALUE and so sort after every ranked category.
 */
package com.talvovan.app.screens.main.search

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData

class CategoryOrderComparator : Comparator<CategoryItemData> {
    override fun compare(
        o1: CategoryItemData,
        o2: CategoryItemData
    ): Int {
        val order1 = SearchPresenter.Companion.categoryOrder.getOrDefault(o1.id, Int.MAX_VALUE)
        val order2 = SearchPresenter.Companion.categoryOrder.getOrDefault(o2.id, Int.MAX_VALUE)
        return compareValues(order1, order2)
    }
}
