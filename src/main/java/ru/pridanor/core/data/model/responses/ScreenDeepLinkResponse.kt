package ru.pridanor.core.data.model.responses

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**
 * subPath is fixed by each subclass's constructor call and becomes the first path segment after
 * the base, e.g. "places" or "webview".
 */
open class ScreenDeepLinkResponse(private val subPath: String) : Parcelable {

    // Builds the deep link of this screen: base path plus the screen's own path and query
    fun toUrl(): String = StringBuilder().apply {
        append("exampleapp://app/$subPath")
        appendPath(this)
    }.toString()

    /**
     * Returns 0 because none of these parcels carries file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the string that ScreenDeepLinkResponseCreator reads back, so both must
        // change together.
        dest.writeString(subPath)
    }

    class PlaceCollection(
        val collectionId: String,
    ) : ScreenDeepLinkResponse("collections") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("/$collectionId")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only collectionId is written, because the subclass CREATOR passes the subPath again
            // through the constructor.
            dest.writeString(collectionId)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<PlaceCollection> = object : Creator<PlaceCollection> {
                override fun createFromParcel(parcel: Parcel) =
                    PlaceCollection(collectionId = parcel.readString()!!)
                // Gives Parcelable an array of the requested size with every slot null.
                override fun newArray(size: Int) = arrayOfNulls<PlaceCollection>(size = size)
            }
        }

    }

    /**
     * Same shape as PlaceCollection but under the "serviceCollections" segment.
     */
    class ServiceCollection(
        val collectionId: String,
    ) : ScreenDeepLinkResponse("serviceCollections") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("/$collectionId")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(collectionId)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<ServiceCollection> = object : Creator<ServiceCollection> {
                override fun createFromParcel(parcel: Parcel) =
                    ServiceCollection(collectionId = parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<ServiceCollection>(size = size)
            }
        }

    }

    class Place(
        val placeId: String,
        val serviceId: String?,
        val addToFavorites: Boolean,
    ) : ScreenDeepLinkResponse("places") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("/$placeId")

            // prevParam holds the separator for the next query parameter: "?" before the first,
            // "&" after it; e.g. placeId "p1", serviceId "s9", addToFavorites true give
            // "/p1?service_id=s9&add_to_favorites=1", and with serviceId null the result is
            // "/p1?add_to_favorites=1".
            var prevParam: String? = "?"
            serviceId?.also {
                append("${prevParam}service_id=$serviceId")
                prevParam = "&"
            }
            if (addToFavorites) {
                // With both options absent nothing is appended, so the result is just "/p1".
                append("${prevParam}add_to_favorites=1")
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order of placeId, serviceId and then the flag int must match the read
            // order in createFromParcel below.
            dest.writeString(placeId)
            // writeString accepts null, so an absent serviceId round-trips as null.
            dest.writeString(serviceId)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (addToFavorites) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<Place> = object : Creator<Place> {
                override fun createFromParcel(parcel: Parcel) = Place(
                    placeId = parcel.readString()!!,
                    serviceId = parcel.readString(),
                    addToFavorites = 0 != parcel.readInt(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Place>(size = size)
            }
        }

    }

    class PlaceCategory(
        val categoryId: String,
    ) : ScreenDeepLinkResponse("placeCategories") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("/$categoryId")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryId)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<PlaceCategory> = object : Creator<PlaceCategory> {
                override fun createFromParcel(parcel: Parcel) = PlaceCategory(
                    categoryId = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<PlaceCategory>(size = size)
            }
        }
    }

    class Tags(
        val tagId: String,
        val categoryId: String?,
    ) : ScreenDeepLinkResponse("tags") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            // Example: tagId "t1" and categoryId "c2" give "/t1?category_id=c2"; with categoryId
            // null it gives "/t1".
            append("/$tagId")
            categoryId?.also { append("?category_id=$it") }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // tagId is written first and categoryId second, which is the order createFromParcel
            // reads them in; categoryId may be null.
            dest.writeString(tagId)
            dest.writeString(categoryId)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<Tags> = object : Creator<Tags> {
                override fun createFromParcel(parcel: Parcel) = Tags(
                    tagId = parcel.readString()!!,
                    categoryId = parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Tags>(size = size)
            }
        }
    }

    /**
     * Network has only one optional parameter, so it can always open the query with "?".
     */
    class Network(
        val networkSlug: String,
        val addToFavorites: Boolean,
    ) : ScreenDeepLinkResponse("networks") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("/$networkSlug")

            if (addToFavorites) {
                append("?add_to_favorites=1")
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order slug then flag int matches the reads in createFromParcel.
            dest.writeString(networkSlug)
            dest.writeInt(if (addToFavorites) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<Network> = object : Creator<Network> {
                override fun createFromParcel(parcel: Parcel) = Network(
                    networkSlug = parcel.readString()!!,
                    addToFavorites = 0 != parcel.readInt(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Network>(size = size)
            }
        }
    }

    object CreateCourier : ScreenDeepLinkResponse(subPath = "createCourier") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder int so that the object leaves one value in the parcel, which
            // its CREATOR then consumes.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<CreateCourier> = object : Creator<CreateCourier> {
            override fun createFromParcel(parcel: Parcel): CreateCourier {
                // Consuming the placeholder keeps the parcel position in step with what
                // writeToParcel wrote, and returning the singleton preserves identity after
                // unparceling.
                parcel.readInt()
                return CreateCourier
            }

            override fun newArray(size: Int) = arrayOfNulls<CreateCourier>(size = size)
        }

    }

    /**
     * Writes and reads the same placeholder int as the other singleton objects, and has no path
     * beyond the base.
     */
    object Empty : ScreenDeepLinkResponse(subPath = "") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<Empty> = object : Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int) = arrayOfNulls<Empty>(size = size)
        }

    }

    object InviteFriend :
        ScreenDeepLinkResponse(subPath = "inviteFriend") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<InviteFriend> = object : Creator<InviteFriend> {
            override fun createFromParcel(parcel: Parcel): InviteFriend {
                parcel.readInt()
                return InviteFriend
            }

            override fun newArray(size: Int) = arrayOfNulls<InviteFriend>(size = size)
        }
    }

    object EnterEmail : ScreenDeepLinkResponse(subPath = "enterEmail") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<EnterEmail> = object : Creator<EnterEmail> {
            override fun createFromParcel(parcel: Parcel): EnterEmail {
                parcel.readInt()
                return EnterEmail
            }

            override fun newArray(size: Int) = arrayOfNulls<EnterEmail>(size = size)
        }
    }

    class InAppUrl(
        val url: String,
    ) : ScreenDeepLinkResponse("webview") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("?url=${Uri.encode(url)}")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<InAppUrl> = object : Creator<InAppUrl> {
                override fun createFromParcel(parcel: Parcel) = InAppUrl(
                    url = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<InAppUrl>(size = size)
            }
        }
    }

    class BrowserUrl(
        val url: String,
    ) : ScreenDeepLinkResponse("browser") {

        override fun appendPath(builder: StringBuilder): Unit = with(builder) {
            append("?url=${Uri.encode(url)}")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Creator<BrowserUrl> = object : Creator<BrowserUrl> {
                override fun createFromParcel(parcel: Parcel) = BrowserUrl(
                    url = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<BrowserUrl>(size = size)
            }
        }
    }

    object Basket : ScreenDeepLinkResponse(subPath = "basket") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<Basket> = object : Creator<Basket> {
            override fun createFromParcel(parcel: Parcel): Basket {
                parcel.readInt()
                return Basket
            }

            override fun newArray(size: Int) = arrayOfNulls<Basket>(size = size)
        }
    }

    object Profile : ScreenDeepLinkResponse(subPath = "profile") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<Profile> = object : Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                parcel.readInt()
                return Profile
            }

            override fun newArray(size: Int) = arrayOfNulls<Profile>(size = size)
        }
    }

    object MyOrders : ScreenDeepLinkResponse(subPath = "myOrders") {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<MyOrders> = object : Creator<MyOrders> {
            override fun createFromParcel(parcel: Parcel): MyOrders {
                parcel.readInt()
                return MyOrders
            }

            override fun newArray(size: Int) = arrayOfNulls<MyOrders>(size = size)
        }
    }

    // Appends the screen-specific path segments and query parameters
    open fun appendPath(builder: StringBuilder): Unit = Unit

    class ScreenDeepLinkResponseCreator : Parcelable.Creator<ScreenDeepLinkResponse> {
        override fun createFromParcel(parcel: Parcel): ScreenDeepLinkResponse {
            // Reads the single string written by the base writeToParcel and builds a base
            // instance, so appendPath adds nothing to its link.
            return ScreenDeepLinkResponse(
                subPath = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScreenDeepLinkResponse?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenDeepLinkResponse> = ScreenDeepLinkResponseCreator()
    }
}
