/*
 * A title with an optional BigDecimal change that is null by default. text returns the title
 * unchanged.
 */
package app.dorvera

import java.math.BigDecimal

data class ChangeData(
    val title: String,
    val change: BigDecimal? = null
) {
    val text: String get() = title
}
