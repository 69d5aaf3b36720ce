/*
 * Moshi-serialized request carrying a code, a platform and a device id, with the device id written
 * under the key device_id.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlfaidVerifyRequest(
	@Json(name = "code") val code: String,
	@Json(name = "platform") val platform: String,
	@Json(name = "device_id") val deviceId: String
)
