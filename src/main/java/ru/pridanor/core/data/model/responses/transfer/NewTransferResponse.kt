/*
 * Moshi envelope: the data key holds the new transfer's result.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewTransferResponse(
    val data: NewTransferResult
)
