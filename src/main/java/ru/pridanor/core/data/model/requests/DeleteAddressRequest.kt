/*
 * Request body that sends the id under the JSON key address_id.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class DeleteAddressRequest(
    @Json(name = "address_id")
    public val id: String
)
