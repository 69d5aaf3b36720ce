package ru.pridanor.core.data.model.responses.stories

import android.os.Parcel
import android.os.Parcelable
import app.json2.TextAlignment
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

@c_2(generateAdapter = true)
data class MediaResponse(
    @b_2(name = "id")
    val id: String,
    @b_2(name = "image")
    val image: ImagesResponse?,
    @b_2(name = "dark_image")
    val darkImage: ImagesResponse?,
    @b_2(name = "button_name")
    val buttonName: String,
    @b_2(name = "button_color")
    val buttonColor: String,
    @b_2(name = "button_position")
    val buttonPosition: TextAlignment,
    @DeepLinkScreenQualifier
    @b_2(name = "deeplink_path")
    val deeplinkPath: ScreenDeepLinkResponse,
    @b_2(name = "content")
    val content: Content?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Every write here must mirror, in the same order, a read in createFromParcel; one mismatch
     * shifts all later fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Each nullable field gets a 0/1 int flag first; the reader treats 0 as null and otherwise
        // reads the object.
        if (image == null) dest.writeInt(0) else { dest.writeInt(1); image.writeToParcel(dest, flags) }
        if (darkImage == null) dest.writeInt(0) else { dest.writeInt(1); darkImage.writeToParcel(dest, flags) }
        dest.writeString(buttonName)
        dest.writeString(buttonColor)
        // buttonPosition is stored by enum name and restored with valueOf.
        dest.writeString(buttonPosition.name)
        // writeParcelable records the concrete class, so the reader must supply a class loader.
        dest.writeParcelable(deeplinkPath, flags)
        if (content == null) dest.writeInt(0) else { dest.writeInt(1); content.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaResponse> = MediaResponseCreator()
    }

    class MediaResponseCreator : Parcelable.Creator<MediaResponse> {
        override fun createFromParcel(parcel: Parcel): MediaResponse =
            MediaResponse(
                id = parcel.readString()!!,
                image = if (parcel.readInt() == 0) null else ImagesResponse.CREATOR.createFromParcel(parcel),
                darkImage = if (parcel.readInt() == 0) null else ImagesResponse.CREATOR.createFromParcel(parcel),
                buttonName = parcel.readString()!!,
                buttonColor = parcel.readString()!!,
                buttonPosition = TextAlignment.valueOf(parcel.readString()!!),
                deeplinkPath = parcel.readParcelable(MediaResponse::class.java.classLoader)!!,
                content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<MediaResponse?> = arrayOfNulls(size)
    }
}
