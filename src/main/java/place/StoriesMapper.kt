/*
 * Converts story responses into story block models for the place screen. Each model keeps the
 * story id, name and watched state, and its thumbnail comes from the dark or the normal image
 * depending on the night theme flag.
 */
package place

import app.feature.FeatureChecker
import app.feature.FeatureFlag
import com.talvovan.stories.model.StoriesBlockModel
import ru.pridanor.core.data.model.responses.stories.StoryResponse

class StoriesMapper(private val runtimeBehavior: FeatureChecker) {

    fun mapStories(storyPreviews: List<StoryResponse>): List<StoriesBlockModel> {
        // The flag is read once per call, so every story in one list uses the same image variant.
        val isNightTheme = runtimeBehavior.isEnabled(FeatureFlag.NIGHT_THEME)
        return storyPreviews.mapTo(ArrayList(storyPreviews.size)) {
            StoriesBlockModel(
                    id = it.id,
                    name = it.name,
                    imageUrl = if (isNightTheme) it.darkImage?.thumbnail else it.image?.thumbnail,
                    watched = it.userState.watched
            )
        }
    }
}
