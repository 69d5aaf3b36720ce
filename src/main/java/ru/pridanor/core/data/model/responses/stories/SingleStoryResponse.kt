/*
 * Lets a story and its media list be passed through an Android Parcel by hand-written
 * writeToParcel and CREATOR, while the Json annotations tie each property to its snake_case key
 * for Moshi. The read side must consume fields in exactly the order, and with exactly the markers,
 * that the write side emits, or every later field is misread.
 */
package ru.pridanor.core.data.model.responses.stories

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class SingleStoryResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "image") val image: ImagesResponse?,
    @Json(name = "dark_image") val darkImage: ImagesResponse?,
    @Json(name = "sort") val sort: Int,
    @Json(name = "media") val media: List<MediaResponse>,
    @Json(name = "user_state") val userState: UserStateResponse
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(description)
        // Each optional image is prefixed with 1 when present and 0 when null, so the reader knows
        // whether a nested record follows.
        if (image == null)
            writeInt(0)
        else {
            writeInt(1)
            image.writeToParcel(this, flags)
        }
        if (darkImage == null)
            writeInt(0)
        else {
            writeInt(1)
            darkImage.writeToParcel(this, flags)
        }
        writeInt(sort)
        // The list is stored as its size followed by each item; for example, two media items give
        // the count 2 followed by two MediaResponse records.
        writeInt(media.size)
        for (m in media) {
            m.writeToParcel(this, flags)
        }
        userState.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<SingleStoryResponse> {

        override fun createFromParcel(parcel: Parcel): SingleStoryResponse {
            with(parcel) {
                // The !! turns a null string in the parcel into a NullPointerException, because
                // these properties are non-null.
                val id = readString()!!
                val name = readString()!!
                val description = readString()!!
                val image = if (readInt() == 0)
                    null
                else
                    parcelableCreator<ImagesResponse>().createFromParcel(parcel)

                val darkImage = if (readInt() == 0)
                    null
                else
                    parcelableCreator<ImagesResponse>().createFromParcel(parcel)

                val sort = readInt()
                val mediaSize = readInt()
                // The list is presized with the count read just before, which must match how many
                // records writeToParcel emitted.
                val media = ArrayList<MediaResponse>(mediaSize)
                repeat(mediaSize) {
                    val m = MediaResponse.CREATOR.createFromParcel(parcel)
                    media.add(m)
                }
                val userState = parcelableCreator<UserStateResponse>().createFromParcel(parcel)

                return SingleStoryResponse(
                    id = id,
                    name = name,
                    description = description,
                    image = image,
                    darkImage = darkImage,
                    sort = sort,
                    media = media,
                    userState = userState
                )
            }
        }

        override fun newArray(size: Int): Array<SingleStoryResponse?> = arrayOfNulls(size)
    }
}
