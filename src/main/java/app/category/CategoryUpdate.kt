/*
 * One loaded page: an optional category header and its dishes.
 */
package app.category

import app.pridelin.DishItemData
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData

class CategoryUpdate(val category: CategoryItemData?, val dishes: List<DishItemData>)
