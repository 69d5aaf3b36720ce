/*
 * Holds a service type's id, its name and optional photo images, read through a Moshi-generated
 * adapter.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class ServiceType(
    val id: String,
    val name: String,
    val photo: ImagesResponse?
)
