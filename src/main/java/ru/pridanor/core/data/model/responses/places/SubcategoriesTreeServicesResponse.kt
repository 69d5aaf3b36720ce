package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.Dish

/**
 * meta is required. data must be a non-null list of Dish.
 */
@c_2(generateAdapter = true)
data class SubcategoriesTreeServicesResponse(
    @b_2(name = "meta")
    val meta: SubcategoriesTreeMetaResponse,
    @b_2(name = "data")
    val data: List<Dish>
)
