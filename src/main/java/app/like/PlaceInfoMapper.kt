/*
 * Turns a Place into the view states of the place info screen: the header, the rating row, the
 * info categories, the delivery price list and the service tabs. Every label comes from
 * AppResources, and the header's info line comes from PlaceInfoFormatter. Each build method stands
 * alone and holds no state, so callers can use them in any order. The only shared value is the
 * companion's rating DecimalFormat.
 */
package app.like

import app.place.state.PlaceCategoryViewState
import app.place.state.PlaceDeliveryPriceListViewState
import app.place.state.PlaceDeliveryPriceViewState
import app.place.state.PlaceHeaderViewState
import app.place.state.PlaceRatingViewState
import app.place.state.PlaceSubheaderViewState
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import app.resources.AppResources
import place.PlaceInfoFormatter
import ru.pridanor.core.data.model.responses.places.Place
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

class PlaceInfoMapper(
    private val appResources: AppResources,
    private val placeInfoMapper: PlaceInfoFormatter
) {

    fun buildHeader(place: Place, isPlaceFavorite: Boolean, likesCount: Int): PlaceHeaderViewState {
        val name = place.name
        val info = placeInfoMapper.formatPlaceInfo(place)
        return PlaceHeaderViewState(name, info, null, isPlaceFavorite, likesCount)
    }

    fun buildRatingItem(place: Place): PlaceRatingViewState? {
        // With no rating there is no rating row: the method returns null.
        val rating = place.rating?.toFloat() ?: return null
        // A rating of 4.56 gives roundToInt 5 stars and the text "4.6". ratingCount is passed
        // twice, once to pick the plural form and once as the number shown.
        return PlaceRatingViewState(
            starCount = rating.roundToInt(),
            ratingDescription = appResources.getFormattedString(
                R.string.place_info__rating_description,
                ratingFormat.format(rating),
                appResources.getQuantityString(R.plurals.place_info__rating, place.ratingCount, place.ratingCount)
            )
        )
    }

    private fun buildAddressItem(place: Place): PlaceCategoryViewState {
        return PlaceCategoryViewState(
            header = PlaceSubheaderViewState(
                icon = R.drawable.ic_place_map,
                header = appResources.getString(R.string.place_info__address_header)
            ),
            value = place.address
        )
    }

    private fun buildLegalItem(place: Place): PlaceCategoryViewState? {
        // With no legal info the legal category is dropped (null). Otherwise five labelled lines,
        // one per field, are joined with newlines.
        val legalInfo = place.legalInfo ?: return null
        val description = listOf(
            appResources.getStringWithArg(R.string.place_info__legal_name, legalInfo.name),
            appResources.getStringWithArg(R.string.place_info__legal_address, legalInfo.legalAddress),
            appResources.getStringWithArg(R.string.place_info__inn, legalInfo.inn),
            appResources.getStringWithArg(R.string.place_info__kpp, legalInfo.kpp),
            appResources.getStringWithArg(R.string.place_info__ogrn, legalInfo.ogrn),
        ).joinToString("\n")
        return PlaceCategoryViewState(
            header = PlaceSubheaderViewState(
                icon = R.drawable.ic_legal_shield,
                header = appResources.getString(R.string.place_info__legal_header)
            ),
            value = description
        )
    }

    /**
     * A missing working time description becomes an empty string before formatWorkingTime, so the
     * value is never null.
     */
    private fun buildWorkTimeItem(place: Place): PlaceCategoryViewState {
        return PlaceCategoryViewState(
            header = PlaceSubheaderViewState(
                icon = R.drawable.ic_time_new,
                header = appResources.getString(R.string.place_info__work_time_header)
            ),
            value = (place.workingTimeDescription ?: "").formatWorkingTime()
        )
    }

    /**
     * Builds one price row per delivery term, in the terms' order. The external delivery note,
     * which names the place, appears only when providesDelivery is true.
     */
    fun buildDeliveryItem(place: Place): PlaceDeliveryPriceListViewState {
        return PlaceDeliveryPriceListViewState(
            header = PlaceSubheaderViewState(
                icon = R.drawable.ic_lightning,
                header = appResources.getString(R.string.place_info__delivery_header)
            ),
            prices = place.deliveryTerms.map {
                PlaceDeliveryPriceViewState(
                    header = it.title,
                    value = it.value
                )
            },
            deliveryDescription = if (place.providesDelivery) {
                appResources.getStringWithArg(R.string.place_info__external_delivery_description, place.name)
            } else {
                null
            }
        )
    }

    /**
     * The order is fixed as work time, address, legal. The legal entry may be null, so consumers
     * must skip nulls.
     */
    fun buildInfoItems(place: Place): List<PlaceCategoryViewState?> {
        return listOf(
            buildWorkTimeItem(place),
            buildAddressItem(place),
            buildLegalItem(place)
        )
    }

    /**
     * Info always comes first and delivery options always last. The actions tab is added only for
     * a non-empty important description, so the list has two or three items.
     */
    fun buildServiceItems(place: Place): List<CategoryItemData> {
        val result = mutableListOf<CategoryItemData>()
        result.add(
            CategoryItemData(
                id = INFO_ITEM_ID,
                name = appResources.getString(R.string.place__about_us),
                icon = R.drawable.ic_info_selector
            )
        )
        if (!place.importantDescription.isNullOrEmpty()) {
            result.add(
                CategoryItemData(
                    id = ACTIONS_ITEM_ID,
                    name = appResources.getString(R.string.actions_title)
                )
            )
        }
        result.add(
            CategoryItemData(
                id = DELIVERY_OPTIONS_ITEM_ID,
                name = appResources.getString(R.string.delivery_options_title)
            )
        )
        return result
    }

    // Starts a new line before an uppercase Cyrillic letter that follows ", "
    private fun String.formatWorkingTime(): String {
        val builder = StringBuilder()
        // The builder must already hold more than two characters ending in ", ". For example "Пн
        // 10-22, Вт 10-20" becomes "Пн 10-22, " and then "Вт 10-20" on a new line, with the comma
        // and space left at the end of the first line.
        forEach { char ->
            if (char in 'А'..'Я' && builder.length > 2 && builder.takeLast(2) == ", ") builder.append(
                "\n"
            )
            builder.append(char)
        }
        return builder.toString()
    }

    companion object {

        /**
         * These ids tag the CategoryItemData tabs built in buildServiceItems.
         */
        private const val ACTIONS_ITEM_ID = "campaign"
        private const val DELIVERY_OPTIONS_ITEM_ID = "delivery_options"
        private const val INFO_ITEM_ID = "info"

        /**
         * "#.#" keeps at most one fractional digit and drops a trailing zero, so 4.0 shows as "4".
         * The separator is forced to '.' regardless of the default locale.
         */
        private val ratingFormat = DecimalFormat("#.#").apply {
            decimalFormatSymbols = DecimalFormatSymbols().apply {
                decimalSeparator = '.'
            }
        }
    }
}
