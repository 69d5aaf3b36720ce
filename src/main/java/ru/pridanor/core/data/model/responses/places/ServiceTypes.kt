/*
 * Wraps the list of service types found under the JSON key "data".
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceTypes(@Json(name = "data") val serviceTypes: List<ServiceType>)
