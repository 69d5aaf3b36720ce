/*
 * Moshi adapter that turns a deep-link string into a ScreenDeepLinkResponse through DeepLinkMapper
 * and writes it back with toUrl.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.basket.mapping.DeepLinkMapper
import logging.Logger2
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

class DeepLinkScreenAdapter(
    private val deepLinkMapper: DeepLinkMapper,
) {
    @FromJson
    @DeepLinkScreenQualifier
    fun fromJson(value: String): ScreenDeepLinkResponse {
        // Any exception from parsing is logged and yields ScreenDeepLinkResponse.Empty, so one bad
        // link does not fail the whole JSON read.
        return try {
            deepLinkMapper.parse2(value)
        } catch (exc: Exception) {
            Logger2.d(exc)
            ScreenDeepLinkResponse.Empty
        }
    }

    @ToJson
    fun toJson(
        @DeepLinkScreenQualifier value: ScreenDeepLinkResponse?,
    ): String {
        // A null value is written as an empty string.
        return value
            ?.toUrl()
            .orEmpty()
    }
}
