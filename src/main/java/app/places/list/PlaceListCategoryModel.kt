/*
 * Immutable data class that groups a category's story previews, tags, ad banners and category
 * info, compared and copied by value.
 */
package app.places.list

import banner.Banner
import ru.pridanor.core.data.model.responses.places.PlaceCategoryInfo
import ru.pridanor.core.data.model.responses.places.Tag
import ru.pridanor.core.data.model.responses.stories.StoryResponse

data class PlaceListCategoryModel(
    val storyPreviews: List<StoryResponse>,
    val tags: List<Tag>,
    val adsBanner: List<Banner>,
    val categoryInfo: PlaceCategoryInfo
)
