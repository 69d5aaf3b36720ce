/*
 * Builds the styled description line for a place and assembles the initial screen state.
 * formatPlaceInfo joins the rating, review count and tags with a resource separator, and
 * formatTags colors each tag by its parsed color. buildPlaceState combines that text with mapped
 * stories into a Success state, paired with PlaceData.
 */
package place

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import app.placeorder.PlaceInfoResult
import com.talvovan.client.R
import logging.Logger2
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.places.PlaceInfoTag
import ru.pridanor.core.data.model.responses.stories.StoryResponse

private typealias PlaceData = PlaceRepository.PlaceData

class PlaceInfoFormatter(
        private val resources: AppResources,
        private val storiesMapper: StoriesMapper
) {

    /**
     * Read once at construction; it goes between tags and after the rating and review parts.
     */
    private val separator: String = resources.getString(R.string.place__info_tag_separator)

    private fun appendTag(builder: SpannableStringBuilder, tag: PlaceInfoTag) {
        // A null color, or one Color.parseColor rejects, leaves the tag unstyled; the parse error
        // is only logged.
        val colorInt = try {
            tag.color?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            Logger2.d(e)
            null
        }

        if (colorInt != null) {
            val colorSpan = ForegroundColorSpan(colorInt)
            // The span covers exactly the appended tag name.
            builder.append(tag.name, colorSpan, 0)
        } else {
            builder.append(tag.name)
        }
    }

    fun formatTags(tags: List<PlaceInfoTag>): CharSequence {
        if (tags.isEmpty()) return ""

        val builder = SpannableStringBuilder()

        tags.forEachIndexed { index, tag ->
            appendTag(builder, tag)
            // The separator goes only between tags, so three tags give A, sep, B, sep, C with none
            // at the end.
            if (index != tags.lastIndex) {
                builder.append(separator)
            }
        }

        return SpannedString.valueOf(builder)
    }

    fun formatPlaceInfo(place: Place): CharSequence {
        // The first tag is skipped; with zero or one tag the list is empty and formatTags returns
        // an empty string.
        val tags = place.placeInfoTags.drop(1)

        val formattedTags = formatTags(tags)

        val builder = SpannableStringBuilder()

        // A rating of 4.8 gives "☆4.8" followed by the separator.
        if (place.rating != null) {
            builder.append("☆${place.rating}")
            builder.append(separator)
        }
        // The plural resource gets the count both as the quantity and as the format argument, so
        // 12 selects the plural form and prints 12.
        if (place.ratingCount != 0) {
            builder.append(resources.getQuantityString(R.plurals.place_info__review, place.ratingCount, place.ratingCount))
            builder.append(separator)
        }

        builder
                .append(formattedTags)

        return SpannedString.valueOf(builder)
    }

    fun buildPlaceState(
            place: Place,
            placeStories: List<StoryResponse>,
            delivery: Delivery,
            parentPlace: Place?,
            extraDishId: String?,
    ): PlaceInfoResult {
        val info = formatPlaceInfo(place)

        val stories = storiesMapper.mapStories(placeStories)

        // activeOrder is always null here.
        val state = PlaceScreenState.Success(
                placeId = place.id,
                name = place.name,
                desc = info,
                stories = stories,
                favorite = place.favorited,
                layoutType = place.layoutType,
                activeOrder = null
        )

        // Carries the raw inputs alongside the display state.
        val data = PlaceData(
                place = place,
                delivery = delivery,
                parentPlace = parentPlace,
                extraDishId = extraDishId
        )

        return PlaceInfoResult(
                state = state,
                placeData = data
        )
    }
}
