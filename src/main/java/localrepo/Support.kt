/*
 * Serializable support contact holding an email and a phone.
 */
package localrepo

import kotlinx.serialization.Serializable

@Serializable
data class Support(val email: String, val phone: String)
