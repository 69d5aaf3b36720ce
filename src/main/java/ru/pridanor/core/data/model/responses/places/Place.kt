/*
 * Holds one place record decoded from JSON by Moshi and lets it pass between Android components as
 * a Parcelable. Moshi fills the constructor from the keys named in the @Json annotations.
 * writeToParcel flattens every property into a Parcel, and ParcelCreator rebuilds a Place by
 * reading the same values back. The only thing the two sides share is the Parcel byte stream, so
 * the write order and the read order must match field by field; adding, removing or reordering a
 * property means changing both methods. A nullable value is preceded by a 0/1 presence int, and a
 * list by its element count.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import app.basket2.DeliveryType
import layout.LayoutType
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction

/**
 * Moshi generates the adapter at build time. Properties with Kotlin defaults (images, favorited,
 * layoutType, deliveryTerms, likesCount, shareUrl, attentionBanners) take those defaults when the
 * JSON omits the key. A missing non-null key without a default makes the adapter throw. A missing
 * nullable key without a default becomes null.
 */
@JsonClass(generateAdapter = true)
data class Place(
    @Json(name = "id") val id: String,
    @Json(name = "rating") val rating: Float?,
    @Json(name = "rating_count") val ratingCount: Int,
    @Json(name = "photos") val images: List<ImagesResponse?> = emptyList(),
    @Json(name = "cover") val cover: ImagesResponse?,
    @Json(name = "cuisine") val cuisine: Cuisine?,
    @Json(name = "tags") val tags: List<Tag>?,
    @Json(name = "created") val created: String?,
    @Json(name = "updated") val updated: String?,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "price_level") val priceLevel: PriceLevel,
    @Json(name = "image") val image: ImagesResponse?,
    @Json(name = "address") val address: String,
    @Json(name = "phone") val phone: String?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "estimated_delivery_time") val estimatedDeliveryTime: String?,
    @Json(name = "estimated_takeaway_time") val estimatedTakeawayTime: String?,
    @Json(name = "is_open") val isOpen: Boolean,
    @Json(name = "open_hours_text") val openHoursText: String,
    @Json(name = "favorited") val favorited: Boolean = false,
    @Json(name = "featured_services") val featuredDishes: List<Dish>?,
    @Json(name = "minimum_free_delivery_order_price") val minFreeOrderPrice: BigDecimal?,
    @Json(name = "minimum_order_amount") val minOrderAmount: BigDecimal?,
    @Json(name = "delivery_always_paid") val isDeliveryAlwaysPaid: Boolean?,
    @Json(name = "delivery_price") val deliveryPrice: BigDecimal?,
    @Json(name = "orders_type") val allowedOrdersType: List<OrderType>?,
    @Json(name = "provides_delivery") val providesDelivery: Boolean,
    @Json(name = "delivery_type") val deliveryType: DeliveryType,
    @Json(name = "layout_type") val layoutType: LayoutType = LayoutType.UNKNOWN,
    @Json(name = "important_description") val importantDescription: String?,
    @Json(name = "cutlery_available") val cutleryAvailable: Boolean,
    @Json(name = "action") val action: Action?,
    @Json(name = "hidden") val hidden: Boolean,
    @Json(name = "partner_legal_info") val legalInfo: PlaceLegalInfo?,
    @Json(name = "available_courier_tasks") val availableCourierInstructions: List<Instruction>?,
    @Json(name = "working_time_description") val workingTimeDescription: String?,
    @Json(name = "delivery_terms") val deliveryTerms: List<DeliveryTerm> = emptyList(),
    @Json(name = "likes_count") val likesCount: Int = 0,
    @Json(name = "share_url") val shareUrl: String = "",
    @Json(name = "parent") val parent: PlaceParent?,
    @Json(name = "attention_banners") val attentionBanners: List<PlaceBanner> = emptyList(),
    @Json(name = "rating_info") val ratingInfo: RatingInfo,
    @Json(name = "place_info_tags") val placeInfoTags: List<PlaceInfoTag>,
    @Json(name = "delivery_info_tags") val deliveryInfoTags: List<PlaceInfoTag>,
    @Json(name = "category") val category: PlaceCategory,
    @Json(name = "slug") val slug: String?,
    @Json(name = "enable_promotion") val isJalriTo: Boolean?,
): Parcelable {

    // Returns true only when the order types include COURIER. A null list counts as empty, so a
    // response without orders_type gives false.
    fun allowsCourierOrders(): Boolean {
        return allowedOrdersType.orEmpty().contains(OrderType.COURIER)
    }

    // Returns 0, so no special contents flags are declared for this object.
    override fun describeContents(): Int {
        return 0
    }

    // The same encoding is used throughout. A nullable scalar or object is written as an int flag
    // (0 = null, 1 = present), followed by the value only when present. A Boolean is the int 1 or
    // 0. A list is its size followed by each element. For example, rating = 4.5f writes 1 then
    // 4.5f, while rating = null writes just 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id, name, address, openHoursText and shareUrl are non-null, and the reader asserts them
        // with !!, so they must always be written as actual strings.
        parcel.writeString(id)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(rating)
        }
        parcel.writeInt(ratingCount)
        // images itself is non-null, so it has no presence flag, only a size. Each element may be
        // null and gets its own flag: the list [img, null] writes 2, 1, img's data, 0.
        parcel.writeInt(images.size)
        for (imagesResponse in images) {
            if (imagesResponse == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                imagesResponse.writeToParcel(parcel, flags)
            }
        }
        if (cover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        if (cuisine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cuisine.writeToParcel(parcel, flags)
        }
        // A nullable list carries two ints before its elements: the presence flag, then the size.
        // An empty tags list writes 1, 0 and reads back as an empty list, which is distinct from
        // null, written as a single 0.
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (tag in tags) {
                tag.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(created)
        parcel.writeString(updated)
        parcel.writeString(name)
        parcel.writeString(description)
        // priceLevel is non-null and is written without a flag; the reader calls
        // PriceLevel.CREATOR unconditionally at the same position.
        priceLevel.writeToParcel(parcel, flags)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(address)
        parcel.writeString(phone)
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        parcel.writeString(estimatedDeliveryTime)
        parcel.writeString(estimatedTakeawayTime)
        parcel.writeInt(if (isOpen) 1 else 0)
        parcel.writeString(openHoursText)
        parcel.writeInt(if (favorited) 1 else 0)
        if (featuredDishes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(featuredDishes.size)
            for (dish in featuredDishes) {
                dish.writeToParcel(parcel, flags)
            }
        }
        // BigDecimal values go through Java serialization. Parcel.writeSerializable handles null
        // itself, so these three fields need no presence flag, and the reader casts the result
        // back to BigDecimal?.
        parcel.writeSerializable(minFreeOrderPrice)
        parcel.writeSerializable(minOrderAmount)
        // A nullable Boolean takes two ints when present: false becomes 1, 0 and true becomes 1,
        // 1. Null is a single 0.
        if (isDeliveryAlwaysPaid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeliveryAlwaysPaid) 1 else 0)
        }
        parcel.writeSerializable(deliveryPrice)
        if (allowedOrdersType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allowedOrdersType.size)
            for (orderType in allowedOrdersType) {
                orderType.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (providesDelivery) 1 else 0)
        // Enums are stored by constant name and restored with valueOf. Renaming or removing a
        // DeliveryType or LayoutType constant makes valueOf throw IllegalArgumentException for any
        // parcel that carries the old name.
        parcel.writeString(deliveryType.name)
        parcel.writeString(layoutType.name)
        parcel.writeString(importantDescription)
        parcel.writeInt(if (cutleryAvailable) 1 else 0)
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hidden) 1 else 0)
        if (legalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            legalInfo.writeToParcel(parcel, flags)
        }
        if (availableCourierInstructions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableCourierInstructions.size)
            for (instruction in availableCourierInstructions) {
                instruction.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(workingTimeDescription)
        // deliveryTerms, attentionBanners, placeInfoTags and deliveryInfoTags are non-null lists,
        // so each is written as a size plus its elements, with no presence flag.
        parcel.writeInt(deliveryTerms.size)
        for (deliveryTerm in deliveryTerms) {
            deliveryTerm.writeToParcel(parcel, flags)
        }
        parcel.writeInt(likesCount)
        parcel.writeString(shareUrl)
        if (parent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parent.writeToParcel(parcel, flags)
        }
        parcel.writeInt(attentionBanners.size)
        for (banner in attentionBanners) {
            banner.writeToParcel(parcel, flags)
        }
        // ratingInfo and category are non-null objects written inline without a flag, matching the
        // unconditional CREATOR calls in the reader.
        ratingInfo.writeToParcel(parcel, flags)
        parcel.writeInt(placeInfoTags.size)
        for (tag in placeInfoTags) {
            tag.writeToParcel(parcel, flags)
        }
        parcel.writeInt(deliveryInfoTags.size)
        for (tag in deliveryInfoTags) {
            tag.writeToParcel(parcel, flags)
        }
        category.writeToParcel(parcel, flags)
        parcel.writeString(slug)
        // isJalriTo is the last value written. A property added later must be written after it and
        // read after the matching last argument in createFromParcel.
        if (isJalriTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isJalriTo) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Place> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the textual order of these
         * arguments is the read order and must mirror writeToParcel exactly. The arguments are
         * positional except images, which is named but still sits in its own position.
         */
        override fun createFromParcel(parcel: Parcel): Place {
            return Place(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readInt(),
                images = ArrayList<ImagesResponse?>().apply {
                    // The range end parcel.readInt() is evaluated once, so the element count is
                    // consumed before the loop starts. Each iteration then reads one presence flag
                    // and, if it is 1, one ImagesResponse.
                    for (i in 0 until parcel.readInt()) {
                        add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                // parcelableCreator looks up the CREATOR of the reified type. It
                                // reads the same data as calling a type's CREATOR field directly,
                                // as is done for Tag and Dish.
                                parcelableCreator<ImagesResponse>().createFromParcel(parcel)
                            }
                        )
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Cuisine>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<Tag>().apply {
                    // This is reached only after the presence flag read 1, so the next int is the
                    // tag count.
                    for (i in 0 until parcel.readInt()) {
                        add(Tag.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                PriceLevel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(
                    parcel
                ),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ArrayList<Dish>().apply {
                    // Featured dishes come back as an ArrayList. As with tags, a list written
                    // empty returns empty, not null.
                    for (i in 0 until parcel.readInt()) {
                        add(Dish.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else ArrayList<OrderType>().apply {
                    // Each OrderType is read with its creator, mirroring orderType.writeToParcel
                    // on the write side. allowsCourierOrders therefore sees the same list after a
                    // round trip.
                    for (i in 0 until parcel.readInt()) {
                        add(parcelableCreator<OrderType>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                DeliveryType.valueOf(parcel.readString()!!),
                LayoutType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<PlaceLegalInfo>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else ArrayList<Instruction>().apply {
                    // Courier instructions follow the legal info and use the same layout as the
                    // other nullable lists: flag, then size, then elements.
                    for (i in 0 until parcel.readInt()) {
                        add(Instruction.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                ArrayList<DeliveryTerm>().apply {
                    // deliveryTerms has no presence flag, so the first int read here is directly
                    // the count.
                    for (i in 0 until parcel.readInt()) {
                        add(parcelableCreator<DeliveryTerm>().createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<PlaceParent>().createFromParcel(parcel),
                ArrayList<PlaceBanner>().apply {
                    // Banners come before ratingInfo and the two PlaceInfoTag lists, matching the
                    // writer's sequence.
                    for (i in 0 until parcel.readInt()) {
                        add(PlaceBanner.CREATOR.createFromParcel(parcel))
                    }
                },
                RatingInfo.CREATOR.createFromParcel(parcel),
                ArrayList<PlaceInfoTag>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(PlaceInfoTag.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<PlaceInfoTag>().apply {
                    // placeInfoTags is read first and deliveryInfoTags second. Both lists have the
                    // same element type, so swapping their order in only one method would raise no
                    // error and would silently exchange their contents.
                    for (i in 0 until parcel.readInt()) {
                        add(PlaceInfoTag.CREATOR.createFromParcel(parcel))
                    }
                },
                PlaceCategory.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns a typed array of the requested size with every slot null, as Parcelable.Creator
         * requires for array unmarshalling.
         */
        override fun newArray(i: Int): Array<Place?> {
            return arrayOfNulls(i)
        }
    }
}
