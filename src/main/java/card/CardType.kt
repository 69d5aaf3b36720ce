/*
 * Payment card brands read from JSON through Moshi. Each @Json wire name maps to a constant that
 * carries a display name and a drawable icon. Because generateAdapter is false, no generated
 * adapter is used.
 */
package card

import androidx.annotation.DrawableRes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import icons.CardIcons

@JsonClass(generateAdapter = false)
enum class CardType(val cardName: String, @DrawableRes val icon: Int) {
    @Json(name = "mir")
    MIR("Mir", CardIcons.mir),
    @Json(name = "visa")
    VISA("Visa", CardIcons.visa),
    @Json(name = "mastercard")
    MASTER_CARD("Master Card", CardIcons.masterCard),
    @Json(name = "amex")
    AMEX("American Express", CardIcons.amex),
    @Json(name = "discovery")
    DISCOVERY("Discovery", CardIcons.discovery),
    @Json(name = "unknown")
    UNKNOWN("Not found", CardIcons.unknownCard);
}
