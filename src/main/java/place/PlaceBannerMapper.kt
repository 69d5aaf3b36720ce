/*
 * Turns a place's attention banners and its important description into banner items, and turns a
 * place-scoped promo into a promocode item, taking fixed texts and the emoji from app resources.
 */
package place

import app.banner.BannerItemData
import app.banner.PromocodeItemData
import app.promo3.PromoScope
import com.talvovan.client.R
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.places.Place

class PlaceBannerMapper(private val resources: AppResources) {

    fun mapBanners(place: Place): List<BannerItemData> {
        val result = mutableListOf<BannerItemData>()
        place.attentionBanners.forEach {
            result += BannerItemData(it.emoji, title = it.title, desc = it.description)
        }
        // Null or empty descriptions add nothing. Otherwise the description becomes one extra
        // banner after all attention banners, with the campaign emoji and title taken from
        // resources.
        place.importantDescription
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                result += BannerItemData(
                    emoji = resources.getString(R.string.place_campaign_emoji),
                    title = resources.getString(R.string.place_campaign),
                    desc = it,
                )
            }
        return result
    }

    fun mapPromo(promo: PromoScope?): PromocodeItemData? {
        // Only PlacePromo yields an item, with the promocode formatted into the title; null or any
        // other scope gives null.
        return when (promo) {
            is PromoScope.PlacePromo -> PromocodeItemData(
                title = resources.getFormattedString(R.string.place_promocode_title, promo.promocode),
                desc = promo.message,
                icon = R.drawable.ic_ticket,
                promocode = promo.promocode,
            )

            else -> null
        }
    }
}
