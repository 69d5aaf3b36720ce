/*
 * Describes a story media item: an id, light and dark images, a button with name, color and
 * position, a deep-link target and optional Content. Moshi builds it from JSON and reads
 * deeplink_path through the DeepLinkScreenQualifier adapter. It is written to and read from a
 * Parcel by hand, so writeToParcel and MediaResponseCreator must agree field by field and in
 * order.
 */
package ru.pridanor.core.data.model.responses.stories

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import app.json2.TextAlignment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

@JsonClass(generateAdapter = true)
data class MediaResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "image")
    val image: ImagesResponse?,
    @Json(name = "dark_image")
    val darkImage: ImagesResponse?,
    @Json(name = "button_name")
    val buttonName: String,
    @Json(name = "button_color")
    val buttonColor: String,
    @Json(name = "button_position")
    val buttonPosition: TextAlignment,
    @DeepLinkScreenQualifier
    @Json(name = "deeplink_path")
    val deeplinkPath: ScreenDeepLinkResponse,
    @Json(name = "content")
    val content: Content?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Each nullable field gets a 0 or 1 presence flag before its data, so the reader knows
        // whether to parse an ImagesResponse or leave the field null.
        if (image == null) dest.writeInt(0) else { dest.writeInt(1); image.writeToParcel(dest, flags) }
        if (darkImage == null) dest.writeInt(0) else { dest.writeInt(1); darkImage.writeToParcel(dest, flags) }
        dest.writeString(buttonName)
        dest.writeString(buttonColor)
        // buttonPosition is stored by enum name and restored with valueOf, so renaming a
        // TextAlignment constant breaks reading a parcel written before the rename.
        dest.writeString(buttonPosition.name)
        // writeParcelable records the object's class, so the reader must pass a class loader that
        // can find that class.
        dest.writeParcelable(deeplinkPath, flags)
        if (content == null) dest.writeInt(0) else { dest.writeInt(1); content.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaResponse> = MediaResponseCreator()
    }

    class MediaResponseCreator : Parcelable.Creator<MediaResponse> {
        /**
         * Reads in exactly the write order: a flag of 0 gives null, and each readString()!! throws
         * if a required string came back null.
         */
        override fun createFromParcel(parcel: Parcel): MediaResponse =
            MediaResponse(
                id = parcel.readString()!!,
                image = if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(parcel),
                darkImage = if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(parcel),
                buttonName = parcel.readString()!!,
                buttonColor = parcel.readString()!!,
                buttonPosition = TextAlignment.valueOf(parcel.readString()!!),
                deeplinkPath = parcel.readParcelable(MediaResponse::class.java.classLoader)!!,
                content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<MediaResponse?> = arrayOfNulls(size)
    }
}
