/*
 * Moshi adapter that converts @DateTime Dates to and from text in the pattern dd.MM.yyyy kk:mm:ss,
 * always interpreted and written in UTC.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.pridanor.core.data.model.qualifires.DateTime

class DateTimeAdapter {

    @FromJson
    @DateTime
    @Throws(ParseException::class)
    fun fromJson(date: String): Date {
        return synchronized(format) { format.parse(date) }
    }

    @ToJson
    fun toJson(@DateTime date: Date): String {
        return synchronized(format) { format.format(date) }
    }

    companion object {
        /**
         * A single SimpleDateFormat is shared by both directions, and because that class is not
         * thread-safe, each use is synchronized on it. The kk pattern is hour 1-24, so midnight
         * prints as 24.
         */
        private val format = SimpleDateFormat("dd.MM.yyyy kk:mm:ss", Locale("RU")).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
