/*
 * Converts UTC timestamps that have a literal trailing Z and no fractional seconds into epoch
 * milliseconds, using one formatter shared by all instances.
 */
package app.core

import java.text.SimpleDateFormat
import java.util.TimeZone

class DateParser {

    fun parseToMillis(dateString: String): Long {
        // Long.MIN_VALUE stands in for a null parse result; text that does not fit the pattern
        // makes parse throw ParseException instead.
        return isoFormat.parse(dateString)?.time ?: Long.MIN_VALUE
    }

    companion object {
        private val isoFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
        ).apply { timeZone = TimeZone.getTimeZone("GMT") }
    }
}
