/*
 * Holds per-network card rules and builds them from a network value. Each rule set has the
 * network, a list of DateInterval start and end strings, the accepted number lengths, the CVV
 * length and the spacer positions used by format. rulesFor returns one shared default rule set for
 * a null network. For every other network it builds a new CardRules on each call. rulesForNumber
 * routes a raw number through CardTypeDetector first. allRules rebuilds the rules of ten named
 * networks on each access.
 */
package card.pay

import annotations.ExperimentalApi

class CardRules(
    val cardNetwork: CardNetwork?,
    val patterns: List<DateInterval>,
    val validLengths: List<Int>,
    val cvvLength: Int,
    val spacers: List<Int>
) {
    companion object {

        /**
         * Amex spacing for 15 digits. For example, "378282246310005" formats as "3782 822463
         * 10005".
         */
        val amexSpacers = listOf(4, 10)
        /**
         * Four groups of four for a 16-digit number, such as "4111 1111 1111 1111". Longer numbers
         * keep their extra digits in the last group.
         */
        val defaultSpacers = listOf(4, 8, 12)

        /**
         * Used when no network is known. It has no patterns, accepts any length from 12 to 19, and
         * uses a CVV length of 3.
         */
        val defaultRules = CardRules(
            cardNetwork = null, patterns = mutableListOf(), validLengths = listOf(12, 13, 14, 15, 16, 17, 18, 19), cvvLength = 3, spacers = defaultSpacers
        )

        @ExperimentalApi
        fun rulesFor(cardNetwork: CardNetwork?): CardRules {
            // Null returns the same shared instance every time, while the branches below allocate
            // fresh objects.
            if (cardNetwork == null) {
                return defaultRules
            }
            return when (cardNetwork) {
                // The only branch here with a CVV length of 4 and amex spacers. Both
                // FixedLengthValidator and format depend on that.
                CardNetwork.amex -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(intervalStart = "34", intervalEnd = null), DateInterval(intervalStart = "37", intervalEnd = null)),
                    validLengths = listOf(15), cvvLength = 4, spacers = amexSpacers
                )
                // An entry with a null intervalEnd holds a start string only, while the others
                // have both ends.
                CardNetwork.discover -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(intervalStart = "6011", intervalEnd = null),
                        DateInterval(intervalStart = "622126", intervalEnd = "622925"),
                        DateInterval(intervalStart = "644", intervalEnd = "649"),
                        DateInterval(intervalStart = "65", intervalEnd = null)
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                CardNetwork.jcb -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(intervalStart = "3528", intervalEnd = "3589")), validLengths = listOf(16), cvvLength = 3, spacers = defaultSpacers
                )
                // Maestro keeps the same 12 to 19 length range as the defaults.
                CardNetwork.maestro -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(intervalStart = "50", intervalEnd = null),
                        DateInterval(intervalStart = "56", intervalEnd = "59"),
                        DateInterval(intervalStart = "61", intervalEnd = null),
                        DateInterval(intervalStart = "63", intervalEnd = null),
                        DateInterval(intervalStart = "66", intervalEnd = "69")
                    ),
                    validLengths = listOf(12, 13, 14, 15, 16, 17, 18, 19),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                // Mastercard pairs six-character bounds with two-character bounds in one list.
                CardNetwork.masterCard -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(DateInterval(intervalStart = "222100", intervalEnd = "272099"), DateInterval(intervalStart = "51", intervalEnd = "55")),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                // Mir accepts lengths 16 through 19.
                CardNetwork.mir -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(intervalStart = "2200", intervalEnd = "2204")), validLengths = listOf(16, 17, 18, 19), cvvLength = 3, spacers = defaultSpacers
                )
                // UnionPay accepts lengths 16 through 19.
                CardNetwork.unionPay -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(DateInterval(intervalStart = "35", intervalEnd = null), DateInterval(intervalStart = "62", intervalEnd = null), DateInterval(intervalStart = "88", intervalEnd = null)),
                    validLengths = listOf(16, 17, 18, 19),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                // UzCard lists many narrow six-character entries, some of them single starts with
                // no end.
                CardNetwork.uzCard -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(intervalStart = "860002", intervalEnd = "860006"),
                        DateInterval(intervalStart = "860008", intervalEnd = "860009"),
                        DateInterval(intervalStart = "860011", intervalEnd = "860014"),
                        DateInterval(intervalStart = "860020", intervalEnd = null),
                        DateInterval(intervalStart = "860030", intervalEnd = "860031"),
                        DateInterval(intervalStart = "860033", intervalEnd = "860034"),
                        DateInterval(intervalStart = "860038", intervalEnd = null),
                        DateInterval(intervalStart = "860043", intervalEnd = null),
                        DateInterval(intervalStart = "860048", intervalEnd = "860051"),
                        DateInterval(intervalStart = "860053", intervalEnd = null),
                        DateInterval(intervalStart = "860055", intervalEnd = "860060")
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                // Visa accepts 13, 16, 18 and 19, but not 17.
                CardNetwork.visa -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(intervalStart = "4", intervalEnd = null)), validLengths = listOf(13, 16, 18, 19), cvvLength = 3, spacers = defaultSpacers
                )
                // Visa Electron entries all begin with "4", like the broader Visa entry.
                CardNetwork.visaElectron -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(intervalStart = "4026", intervalEnd = null),
                        DateInterval(intervalStart = "417500", intervalEnd = null),
                        DateInterval(intervalStart = "4405", intervalEnd = null),
                        DateInterval(intervalStart = "4508", intervalEnd = null),
                        DateInterval(intervalStart = "4844", intervalEnd = null),
                        DateInterval(intervalStart = "4913", intervalEnd = null),
                        DateInterval(intervalStart = "4917", intervalEnd = null)
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
            }
        }

        @ExperimentalApi
        fun rulesForNumber(numStr: String): CardRules {
            // Whatever network the detector reports picks the rules. A null from it falls back to
            // defaultRules.
            return rulesFor(CardTypeDetector.getInstance().detect(numStr))
        }

        /**
         * A computed getter, so each read rebuilds all ten rule sets in this fixed order and
         * leaves out the defaults.
         */
        @ExperimentalApi
        val allRules: List<CardRules>
            get() = listOf(
                CardNetwork.amex,
                CardNetwork.discover,
                CardNetwork.jcb,
                CardNetwork.maestro,
                CardNetwork.masterCard,
                CardNetwork.mir,
                CardNetwork.unionPay,
                CardNetwork.uzCard,
                CardNetwork.visa,
                CardNetwork.visaElectron
            ).map { rulesFor(it) }
    }
}
