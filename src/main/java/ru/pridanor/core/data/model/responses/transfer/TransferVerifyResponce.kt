/*
 * Wraps a TransferVerifyList under the JSON key "data", exposed as transferVerify.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class TransferVerifyResponce(
    @Json(name = "data") val transferVerify: TransferVerifyList
)
