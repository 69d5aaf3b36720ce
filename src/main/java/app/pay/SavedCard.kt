/*
 * Models a saved payment card built from an xplat card info record. fromXplat wraps the id in
 * CardID and converts the auth methods, the network and the artwork through their own fromXplat.
 */
package app.pay

import com.yandex.pay.core.data.CardID
import card.pay.CardInfo2 as CardInfoXplat

class SavedCard(
    val id: CardID,
    private val allowedAuthMethods: List<PaymentAuthType>,
    private val issuerBank: String,
    private val uid: Int,
    val cardNetwork: CardNetwork,
    val last4Digits: String,
    private val cardArt: Pictures,
    private val bin: String
) {
    companion object {
        /**
         * The allowed auth methods keep their source order. The uid is copied as an Int, and the
         * issuer, bin and last four digits are copied as plain strings.
         */
        fun fromXplat(xplat: CardInfoXplat): SavedCard {
            return SavedCard(
                CardID(xplat.id),
                xplat.allowedAuthMethods.map { x ->
                    PaymentAuthType.fromXplat(x)
                },
                xplat.issuerBank,
                xplat.uid,
                CardNetwork.fromXplat(xplat.cardNetwork),
                xplat.last4Digits,
                Pictures.fromXplat(xplat.cardArt),
                xplat.bin
            )
        }
    }
}
