/*
 * Wraps an image file created in the cache directory with an avatar prefix and a .jpg suffix. The
 * companion either copies a content URI's bytes into it unchanged or compresses a bitmap to JPEG
 * at quality 90.
 */
package images

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * A picked or taken photo saved as a file in the app's cache, ready for upload.
 */
class ImageData(val file: File) {

    companion object {
        fun fromUri(context: Context, uri: Uri): ImageData {
            val file = File.createTempFile("avatar", ".jpg", context.cacheDir)
            // A null stream from the resolver throws NullPointerException.
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            return ImageData(file)
        }

        fun fromBitmap(context: Context, bitmap: Bitmap): ImageData {
            val file = File.createTempFile("avatar", ".jpg", context.cacheDir)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return ImageData(file)
        }
    }
}
