/*
 * Phone, name and optional image of the user shown on the profile.
 */
package app.profile

data class UserInfoState(
    val userPhone: String,
    val userName: String,
    val image: String?
)
