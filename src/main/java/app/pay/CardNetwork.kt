/*
 * Maps each app card network one to one onto its cross-platform counterpart: toXplat returns the
 * stored value, and fromXplat finds the constant that holds it.
 */
package app.pay

import card.pay.CardNetwork as CardNetworkXplat

enum class CardNetwork(private val xplat: CardNetworkXplat) {
    AmEx(CardNetworkXplat.amex),
    Discover(CardNetworkXplat.discover),
    JCB(CardNetworkXplat.jcb),
    MasterCard(CardNetworkXplat.masterCard),
    Visa(CardNetworkXplat.visa),
    Mir(CardNetworkXplat.mir),
    UnionPay(CardNetworkXplat.unionPay),
    UzCard(CardNetworkXplat.uzCard),
    Maestro(CardNetworkXplat.maestro),
    VisaElectron(CardNetworkXplat.visaElectron);

    fun toXplat(): CardNetworkXplat = xplat

    companion object {
        /**
         * Scans the constants in declaration order; first throws NoSuchElementException when no
         * constant holds the given value.
         */
        fun fromXplat(xplat: CardNetworkXplat): CardNetwork = values().first { it.xplat == xplat }
    }
}
