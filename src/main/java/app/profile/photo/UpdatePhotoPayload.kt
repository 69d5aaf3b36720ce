/*
 * Holds a single photo string, which may be null.
 */
package app.profile.photo

data class UpdatePhotoPayload(
    val photo: String?
)
