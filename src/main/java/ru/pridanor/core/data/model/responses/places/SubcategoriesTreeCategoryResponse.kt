package ru.pridanor.core.data.model.responses.places

import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * image is the only optional field. id, name and subcategories must be present.
 */
@c_2(generateAdapter = true)
data class SubcategoriesTreeCategoryResponse(
    @b_2(name = "id")
    val id: String,
    @b_2(name = "name")
    val name: String,
    @b_2(name = "image")
    val image: ImagesResponse?,
    @b_2(name = "subcategories")
    val subcategories: List<SubcategoriesTreeSubcategoryResponse>
)
