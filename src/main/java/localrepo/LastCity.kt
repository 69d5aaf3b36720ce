/*
 * Serializable record of a city's name and id.
 */
package localrepo

import kotlinx.serialization.Serializable

@Serializable
data class LastCity(
    val name: String,
    val id: String
)
