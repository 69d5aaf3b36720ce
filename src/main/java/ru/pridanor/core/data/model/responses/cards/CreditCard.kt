/*
 * Describes a saved bank card that can be read through Moshi, kotlinx serialization and
 * Parcelable.
 */
package ru.pridanor.core.data.model.responses.cards

import android.os.Parcelable
import card.CardType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
@Serializable
@Parcelize
data class CreditCard(
    val bindingId: String,
    val maskedPan: String,
    val expiryDate: String,
    @Json(name = "display_pan")
    val displayPan: String,
    val type: CardType
) : Parcelable {
    /**
     * Takes the last four characters of maskedPan, so "****1234" gives "1234"; a shorter string
     * comes back whole.
     */
    val lastFourDigits
        get(): String = maskedPan.takeLast(4)
}
