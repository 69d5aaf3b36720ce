/*
 * Holds picture URIs keyed by name, parsed from a pictures response.
 */
package app.pay

import android.net.Uri
import card.pay.PicturesResponse

class Pictures private constructor(private val pictures: Map<String, Uri>) {
    companion object {
        fun fromXplat(xplat: PicturesResponse): Pictures {
            // Each entry keeps its key and has its value parsed by Uri.parse, and entries whose
            // result is null are dropped. On duplicate keys toMap keeps the last pair.
            return Pictures(xplat.pictures.mapNotNull { x ->
                Uri.parse(x.value)?.let { y -> x.key to y }
            }.toMap())
        }
    }
}
