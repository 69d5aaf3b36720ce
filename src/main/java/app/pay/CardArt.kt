/*
 * Models card artwork in two forms: remote, with optional low and high resolution URIs, or local,
 * with a loaded drawable. fromXplat builds the remote form from a user info response.
 * withPlaceholder turns a remote art into a local one and keeps its name and uid.
 */
package app.pay

import android.graphics.drawable.Drawable
import android.net.Uri
import card.pay.UserInfoResponse

sealed class CardArt(val name: String, val uid: EmptyValue) {
    class LocalArt(
        name: String,
        uid: EmptyValue,
        val image: Drawable,
        private val placeholder: Boolean
    ) : CardArt(name, uid) {
        /**
         * When the placeholder flag is true this returns null; otherwise it returns the stored
         * image.
         */
        fun getPlaceholderImage(): Drawable? {
            return if (placeholder) null else image
        }
    }

    class RemoteArt(
        name: String,
        uid: EmptyValue,
        val loDpiUrl: Uri?,
        val hiDpiUrl: Uri?
    ) : CardArt(name, uid) {
        fun withPlaceholder(image: Drawable, placeholder: Boolean): LocalArt {
            return LocalArt(name, uid, image, placeholder)
        }
    }

    companion object {
        /**
         * Each absent URL string stays null and each present one goes through Uri.parse. The uid
         * string is wrapped in EmptyValue unchanged.
         */
        fun fromXplat(xplat: UserInfoResponse): RemoteArt {
            return RemoteArt(
                xplat.name,
                EmptyValue(xplat.uid),
                xplat.loDpiUrl?.let(Uri::parse),
                xplat.hiDpiUrl?.let(Uri::parse)
            )
        }
    }
}
