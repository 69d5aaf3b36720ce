/*
 * Pages dishes through a list of categories, one category at a time, keeping a cursor made of
 * categoryIndex and nextPageToken. Callers set the list with setCategories, call reset to start
 * over, then call loadNextPage repeatedly. Each call fetches the current category's first or next
 * page and maps its dishes using the current basket counts. The cursor moves only in doOnSuccess
 * on the UI scheduler, so a call made before the previous one succeeds reads the same cursor and
 * fetches the same page again.
 */
package app.category

import app.auth.TalvovanRepository as ApiRepository
import app.pridelin.DishItemData
import app.order.basket.DishItemMapper
import app.order.basket.RestaurantBasketDelegate
import app.scheduler.SchedulerProvider
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import io.reactivex.Single
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeMetaResponse
import ru.pridanor.core.data.model.responses.places.SubcategoriesTreeSubcategoryL2Response

class CategoryDishesLoader(
    private val apiRepository: ApiRepository,
    private val basketDelegate: RestaurantBasketDelegate,
    private val dishMapper: DishItemMapper,
    private val schedulers: SchedulerProvider
) {

    private companion object

    private val emptyUpdate = CategoryUpdate(null, emptyList())

    private var nextPageToken: String? = null
    private var categoryIndex: Int = 0

    private var categories: List<SubcategoriesTreeSubcategoryL2Response> = emptyList()

    /**
     * Leaves the cursor alone. Call reset after changing the list so the index and token do not
     * point into the old one.
     */
    fun setCategories(categories: List<SubcategoriesTreeSubcategoryL2Response>) {
        this.categories = categories
    }

    /**
     * Example with categories A and B, where A has two pages. Call one loads A's first page, call
     * two loads A's next page, and call three loads B's first page. Once B reports no next page,
     * call four returns emptyUpdate.
     */
    fun loadNextPage(placeId: String): Single<CategoryUpdate> {
        return when (val category = categories.getOrNull(categoryIndex)) {
            null -> Single.just(emptyUpdate)
            else -> loadCategoryPage(placeId, category)
        }
    }

    fun reset() {
        nextPageToken = null
        categoryIndex = 0
    }

    private fun loadCategoryPage(placeId: String, category: SubcategoriesTreeSubcategoryL2Response): Single<CategoryUpdate> {
        // Read once into a local, so the choice of request and the token passed to
        // getShopServicesNext are the same value.
        val nextPageToken = nextPageToken
        val categoryId = category.id
        val categoryName = category.name

        val dishesObservable = if (nextPageToken == null) {
            apiRepository.getShopServices(placeId, categoryId)
                .map {
                    // A category header is added only on a category's first page, and only when
                    // there is more than one category.
                    val categoryData = if (categories.size > 1) CategoryItemData(categoryId, categoryName) else null
                    val dishes = mapDishes(it.dishes, categoryId, categoryName)
                    it.meta to CategoryUpdate(categoryData, dishes)
                }
        } else {
            apiRepository.getShopServicesNext(nextPageToken)
                .map {
                    val dishes = mapDishes(it.dishes, categoryId, categoryName)
                    it.meta to CategoryUpdate(null, dishes)
                }
        }

        return dishesObservable.observeResult()
    }

    private fun mapDishes(dishes: List<Dish>, categoryId: String, categoryName: String): List<DishItemData> {
        // Basket counts are read during mapping, so the items show the basket as it is when the
        // page arrives.
        return dishes.map {
            dishMapper.toDishItem(
                it,
                basketDelegate.getDishCounts(),
                categoryId,
                categoryName
            )
        }
    }

    /**
     * If the request fails, doOnSuccess does not run. The cursor stays where it was, so the next
     * loadNextPage retries the same page.
     */
    private fun Single<Pair<SubcategoriesTreeMetaResponse, CategoryUpdate>>.observeResult(): Single<CategoryUpdate> {
        return this
            .observeOn(schedulers.uiScheduler())
            .doOnSuccess { updateCursor(it.first) }
            .map { it.second }
    }

    // Moves on to the next category once the current one has no further page.
    private fun updateCursor(meta: SubcategoriesTreeMetaResponse) {
        nextPageToken = meta.next
        if (nextPageToken == null) {
            categoryIndex++
        }
    }
}
