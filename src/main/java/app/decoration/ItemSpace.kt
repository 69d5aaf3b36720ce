/*
 * Holds the pixel spacing for one item and lets per-type spacing fall back, field by field, to a
 * set of defaults.
 */
package app.decoration

data class ItemSpace(
  val spaceOnFirst: Int = 0,
  val spaceOnLast: Int = 0,
  val spaceBetweenEnd: Int = 0,
  val spaceBetweenStart: Int = 0,
  val spaceBetweenBottom: Int = 0,
  val startEdgeSpace: Int = 0,
  val endEdgeSpace: Int = 0,
  val isUseDefault: Boolean
) {

	/**
	 * Zero counts as unset. With a default of 16, a value of 0 gives 16 and a value of 8 stays 8,
	 * so a zero can't override a nonzero default.
	 */
	private fun withDefault(value: Int, default: Int): Int {
		return if (value == 0) default else value
	}

	fun withDefaults(defaultItemSpace: ItemSpace): ItemSpace {
		return copy(
			spaceOnFirst = withDefault(spaceOnFirst, defaultItemSpace.spaceOnFirst),
			spaceOnLast = withDefault(spaceOnLast, defaultItemSpace.spaceOnLast),
			spaceBetweenEnd = withDefault(spaceBetweenEnd, defaultItemSpace.spaceBetweenEnd),
			spaceBetweenStart = withDefault(spaceBetweenStart, defaultItemSpace.spaceBetweenStart),
			startEdgeSpace = withDefault(startEdgeSpace, defaultItemSpace.startEdgeSpace),
			endEdgeSpace = withDefault(endEdgeSpace, defaultItemSpace.endEdgeSpace)
		)
	}
}
