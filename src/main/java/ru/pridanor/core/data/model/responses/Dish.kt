/*
 * Holds one dish or product as decoded from JSON by a Moshi-generated adapter, and lets it travel
 * between Android components as a Parcelable. The Moshi adapter maps each snake_case key onto a
 * constructor parameter. getWeightFactor gives the multiplier for goods sold by weight.
 * writeToParcel and CREATOR.createFromParcel form one hand-written format that must list the same
 * fields in the same order. Every nullable object, number or enum is framed by an int flag, 0 for
 * absent and 1 for present before its value. Adding, removing or reordering a field means changing
 * both sides at the same position.
 */
package ru.pridanor.core.data.model.responses

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.UnitType
import java.math.BigDecimal
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation
import ru.pridanor.core.data.model.responses.orders.basket.common.NutritionResponse

/**
 * When a JSON key is missing, the generated adapter uses the parameter defaults: isAvailable
 * becomes true, hidden false and placeId empty.
 */
@JsonClass(generateAdapter = true)
data class Dish(
    @Json(name = "description")
    val description: String?,
    @Json(name = "amount")
    val amount: Int?,
    @Json(name = "photo")
    val photo: ImagesResponse?,
    @Json(name = "price")
    val price: BigDecimal,
    @Json(name = "discounted_price")
    val discountedPrice: BigDecimal?,
    @Json(name = "addon_types")
    var addonTypes: List<DishAddonType>?,
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "comment")
    var comment: String?,
    @Json(name = "is_available")
    val isAvailable: Boolean = true,
    @Json(name = "hidden")
    val hidden: Boolean = false,
    @Json(name = "nutrition")
    val nutrition: NutritionResponse?,
    @Json(name = "nutrition_per_serving")
    val nutritionPerServing: NutritionResponse?,
    @Json(name = "serving_size_description")
    val servingSizeDescription: String?,
    @Json(name = "measure_by_weight")
    val isMeasureByWeight: Boolean,
    @Json(name = "measure_value")
    val measureValue: Float,
    @Json(name = "measure_unit")
    val measureUnit: UnitType?,
    @Json(name = "measure")
    val measure: UnitType?,
    @Json(name = "measure_quantum")
    val measureQuantum: Float,
    @Json(name = "place_id")
    val placeId: String = "",
    @Json(name = "base_unit_price")
    @BaseUnitPriceAnnotation
    val baseUnitPrice: BaseUnitPrice?,
    @Json(name = "composition")
    val composition: String?,
    @Json(name = "purpose")
    val purpose: String?,
    @Json(name = "storage_requirements")
    val storageRequirements: String?,
    @Json(name = "expires_in")
    val expiresIn: String?,
    @Json(name = "vendor_country")
    val vendorCountry: String?,
    @Json(name = "package_info")
    val packageInfo: String?,
    @Json(name = "service_category")
    val serviceCategory: String?
) : Parcelable {

    /** The measure quantum for dishes sold by weight, otherwise one. */
    fun getWeightFactor(): BigDecimal =
        if (isMeasureByWeight) measureQuantum.toString().toBigDecimal()
        else BigDecimal.ONE

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // Presence flag pattern: a null amount writes only 0, while a value of 5 writes 1 then 5;
        // the reader takes the value only after a non-zero flag.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photo.writeToParcel(parcel, flags)
        }
        // BigDecimal goes through Java serialization. readSerializable returns null for a written
        // null, so discountedPrice needs no presence flag.
        parcel.writeSerializable(price)
        parcel.writeSerializable(discountedPrice)
        // addonTypes is a var, so a local copy is needed for the null check to smart-cast the
        // list.
        val addonTypes = this.addonTypes
        if (addonTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader can allocate the list and loop
            // exactly that many times; three addons write 1, 3, then three DishAddonType blocks.
            parcel.writeInt(addonTypes.size)
            addonTypes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(comment)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
        if (nutrition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nutrition.writeToParcel(parcel, flags)
        }
        if (nutritionPerServing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nutritionPerServing.writeToParcel(parcel, flags)
        }
        parcel.writeString(servingSizeDescription)
        parcel.writeInt(if (isMeasureByWeight) 1 else 0)
        parcel.writeFloat(measureValue)
        if (measureUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels by its constant name, and UnitType.valueOf on the reading side
            // throws if that name is unknown.
            parcel.writeString(measureUnit.name)
        }
        if (measure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(measure.name)
        }
        parcel.writeFloat(measureQuantum)
        // placeId is non-null, so it is written without a flag and read back with a non-null
        // assertion.
        parcel.writeString(placeId)
        if (baseUnitPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // On the reading side this block is rebuilt through BaseUnitPrice.CREATOR rather than
            // parcelableCreator, so both sides must still agree on its layout.
            baseUnitPrice.writeToParcel(parcel, flags)
        }
        parcel.writeString(composition)
        parcel.writeString(purpose)
        parcel.writeString(storageRequirements)
        parcel.writeString(expiresIn)
        parcel.writeString(vendorCountry)
        parcel.writeString(packageInfo)
        parcel.writeString(serviceCategory)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Dish> {
        /**
         * The constructor arguments are positional, so each read must line up with the matching
         * parameter and with the write order above. A single missed flag shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): Dish {
            return Dish(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(parcel),
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<DishAddonType>(size).apply {
                        // Reads exactly the count written by writeToParcel; an empty list reads 0
                        // elements and comes back as an empty list, not null.
                        for (i in 0 until size) {
                            add(parcelableCreator<DishAddonType>().createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<NutritionResponse>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<NutritionResponse>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else UnitType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else UnitType.valueOf(parcel.readString()!!),
                parcel.readFloat(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else BaseUnitPrice.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Parcelable.Creator requires this method so that arrays of Dish can be unparcelled; the
         * slots start as null.
         */
        override fun newArray(size: Int): Array<Dish?> {
            return arrayOfNulls(size)
        }
    }
}
