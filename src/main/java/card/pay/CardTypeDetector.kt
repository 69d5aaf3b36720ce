/*
 * Detects a card network from a full or partial card number by comparing its leading digits with
 * the prefix intervals of every CardRules rule. One shared instance is reached through
 * getInstance. detect strips spaces and returns null unless the rest parses as a Long. It returns
 * a network only when exactly one pattern matches.
 */
package card.pay

internal class CardTypeDetector {
	companion object Factory {
		private val instance = CardTypeDetector()

		fun getInstance() = instance
	}

	/**
	 * Compares only as many leading digits as both strings have. For example, number 4276 against
	 * the interval 40–49 compares 42 with 40 and with 49, so it is in range. The number 4 against
	 * the start 51 compares 4 with 5 and is out of range.
	 */
	private fun inRange( number: String, intervalStart: String, intervalEnd: String): Boolean {
		val normalizeLength1 = intervalStart.length.coerceAtMost(number.length)
		val normalizeLength2 = intervalEnd.length.coerceAtMost(number.length)
		val numberForStart = number.substring(0, normalizeLength1).toLongOrNull()!!
		val start = intervalStart.substring(0, normalizeLength1).toLongOrNull()!!
		if (numberForStart < start) {
			return false
		}
		val numberForEnd = number.substring(0, normalizeLength2).toLongOrNull()!!
		val end = intervalEnd.substring(0, normalizeLength2).toLongOrNull()!!
		return numberForEnd <= end
	}

	fun detect( numStr: String): CardNetwork? {
		val num = numStr.replace(" ", "")
		if(num.isEmpty()) {
			return null
		}
		num.takeIf { it[0].isDigit() }?.toLongOrNull() ?: run {
			return null
		}
		val detectedCardNetworks = CardRules.allRules.map { currentRule ->
			currentRule.patterns.map { pattern ->
				val intervalStart = pattern.intervalStart
				// A pattern without an end is a single prefix, checked as the interval from that
				// prefix to itself.
				val intervalEnd = pattern.intervalEnd ?: pattern.intervalStart
				if (inRange(number = num, intervalStart = intervalStart, intervalEnd = intervalEnd)) {
					return@map currentRule.cardNetwork!!
				}
				return@map null
			}.filterNotNull()
		}.flatten()
		// Zero matches, or matches from more than one pattern (even patterns of the same rule),
		// both give null.
		return detectedCardNetworks.takeIf { it.size == 1 }?.get(0)
	}
}
