package card.pay

import annotations.ExperimentalApi

/**
 * Rules for one card network: prefix patterns, accepted number lengths, CVV length and the
 * positions where the formatter inserts spaces.
 */
class CardRules(
    val cardNetwork: CardNetwork?,
    val patterns: List<DateInterval>,
    val validLengths: List<Int>,
    val cvvLength: Int,
    val spacers: List<Int>
) {
    companion object {

        /**
         * For a 15-digit number this gives groups of 4, 6 and 5 digits, e.g. "3782 822463 10005".
         */
        val amexSpacers = listOf(4, 10)
        /**
         * For a 16-digit number this gives four groups of 4, e.g. "4111 1111 1111 1111".
         */
        val defaultSpacers = listOf(4, 8, 12)

        /**
         * Used for a null network. It has no patterns, accepts any length from 12 to 19 and a
         * 3-digit CVV. Every null lookup gets this same shared instance.
         */
        val defaultRules = CardRules(
            cardNetwork = null, patterns = mutableListOf(), validLengths = listOf(12, 13, 14, 15, 16, 17, 18, 19), cvvLength = 3, spacers = defaultSpacers
        )

        @ExperimentalApi
        fun rulesFor(cardNetwork: CardNetwork?): CardRules {
            // A null network gets defaultRules rather than a new object.
            if (cardNetwork == null) {
                return defaultRules
            }
            // Every non-null call builds a new CardRules. Some prefixes overlap: visa "4" covers
            // all visaElectron prefixes, unionPay "62" covers discover's 622126–622925 range, and
            // unionPay "35" covers jcb's 3528–3589. Nothing here decides which network wins.
            return when (cardNetwork) {
                // Amex is the only network with a 4-digit CVV and its own spacers.
                CardNetwork.amex -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(start = "34", end = null), DateInterval(start = "37", end = null)),
                    validLengths = listOf(15), cvvLength = 4, spacers = amexSpacers
                )
                CardNetwork.discover -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(start = "6011", end = null),
                        DateInterval(start = "622126", end = "622925"),
                        DateInterval(start = "644", end = "649"),
                        DateInterval(start = "65", end = null)
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                CardNetwork.jcb -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(start = "3528", end = "3589")), validLengths = listOf(16), cvvLength = 3, spacers = defaultSpacers
                )
                // Maestro accepts the same lengths as defaultRules, from 12 to 19.
                CardNetwork.maestro -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(start = "50", end = null),
                        DateInterval(start = "56", end = "59"),
                        DateInterval(start = "61", end = null),
                        DateInterval(start = "63", end = null),
                        DateInterval(start = "66", end = "69")
                    ),
                    validLengths = listOf(12, 13, 14, 15, 16, 17, 18, 19),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                CardNetwork.masterCard -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(DateInterval(start = "222100", end = "272099"), DateInterval(start = "51", end = "55")),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                CardNetwork.mir -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(start = "2200", end = "2204")), validLengths = listOf(16, 17, 18, 19), cvvLength = 3, spacers = defaultSpacers
                )
                CardNetwork.unionPay -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(DateInterval(start = "35", end = null), DateInterval(start = "62", end = null), DateInterval(start = "88", end = null)),
                    validLengths = listOf(16, 17, 18, 19),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                // These are six-digit prefix ranges with gaps between them. Entries with no end
                // cover a single prefix.
                CardNetwork.uzCard -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(start = "860002", end = "860006"),
                        DateInterval(start = "860008", end = "860009"),
                        DateInterval(start = "860011", end = "860014"),
                        DateInterval(start = "860020", end = null),
                        DateInterval(start = "860030", end = "860031"),
                        DateInterval(start = "860033", end = "860034"),
                        DateInterval(start = "860038", end = null),
                        DateInterval(start = "860043", end = null),
                        DateInterval(start = "860048", end = "860051"),
                        DateInterval(start = "860053", end = null),
                        DateInterval(start = "860055", end = "860060")
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
                CardNetwork.visa -> CardRules(
                    cardNetwork = cardNetwork, patterns = listOf(DateInterval(start = "4", end = null)), validLengths = listOf(13, 16, 18, 19), cvvLength = 3, spacers = defaultSpacers
                )
                CardNetwork.visaElectron -> CardRules(
                    cardNetwork = cardNetwork,
                    patterns = listOf(
                        DateInterval(start = "4026", end = null),
                        DateInterval(start = "417500", end = null),
                        DateInterval(start = "4405", end = null),
                        DateInterval(start = "4508", end = null),
                        DateInterval(start = "4844", end = null),
                        DateInterval(start = "4913", end = null),
                        DateInterval(start = "4917", end = null)
                    ),
                    validLengths = listOf(16),
                    cvvLength = 3,
                    spacers = defaultSpacers
                )
            }
        }

        /**
         * Detection comes first; when it yields null, the caller gets defaultRules.
         */
        @ExperimentalApi
        fun rulesForNumber(numStr: String): CardRules {
            return rulesFor(CardTypeDetector.instance.detect(numStr))
        }

        /**
         * This is a getter, so each read builds a new list with fresh CardRules for every listed
         * network.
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
