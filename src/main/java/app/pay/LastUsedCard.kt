/*
 * Records which saved card was last used, with value equality over the card id, the network and
 * the last four digits.
 */
package app.pay

import com.yandex.pay.core.data.CardID

class LastUsedCard(val cardID: CardID, val network: CardNetwork, val last4Digits: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LastUsedCard
        return cardID == other.cardID && network == other.network && last4Digits == other.last4Digits
    }

    override fun hashCode(): Int {
        // Folds the three hashes as ((0*31+a)*31+b)*31+c over the same fields that equals
        // compares, so equal instances hash alike.
        return intArrayOf(cardID.hashCode(), network.hashCode(), last4Digits.hashCode())
            .fold(0) { acc, hash -> acc * 31 + hash }
    }

    companion object {
        /**
         * Copies only the id, network and last four digits from the saved card.
         */
        fun fromSavedCard(value: SavedCard): LastUsedCard {
            return LastUsedCard(value.id, value.cardNetwork, value.last4Digits)
        }
    }
}
