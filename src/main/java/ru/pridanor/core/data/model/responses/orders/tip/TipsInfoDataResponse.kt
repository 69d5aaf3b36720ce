/*
 * Moshi envelope: the data key holds the tips information object.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipsInfoDataResponse(
    val data: TipsInfoResponse
)
