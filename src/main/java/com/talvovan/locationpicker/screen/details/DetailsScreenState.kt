/*
 * An immutable snapshot of the five address-detail fields plus the formatted description text,
 * rendered by the view and passed through Bundles as a Parcelable. Each field is a
 * DetailsFieldState that pairs the typed text with a validated flag, and that flag decides its
 * ValidationState. The fields are private and read through getters; changes are made with the
 * data-class copy. Parceling writes the five fields and then the text, and the creator must read
 * them back in exactly that order.
 */
package com.talvovan.locationpicker.screen.details

import android.os.Parcel
import android.os.Parcelable
import validation.ValidationState

data class DetailsScreenState(
    private val entranceDetailsState: DetailsFieldState = DetailsFieldState(),
    private val codeDetailsState: DetailsFieldState = DetailsFieldState(),
    private val flatDetailsState: DetailsFieldState = DetailsFieldState(),
    private val floorDetailsState: DetailsFieldState = DetailsFieldState(),
    private val commentDetailsState: DetailsFieldState = DetailsFieldState(),
    private val detailsText: String = ""
) : Parcelable {

    fun getEntranceDetailsState(): DetailsFieldState {
        return entranceDetailsState
    }

    fun getEntranceDetails(): String {
        return entranceDetailsState.getValue()
    }

    fun getCodeDetailsState(): DetailsFieldState {
        return codeDetailsState
    }

    fun getCodeDetails(): String {
        return codeDetailsState.getValue()
    }

    fun getFlatDetailsState(): DetailsFieldState {
        return flatDetailsState
    }

    fun getFlatDetails(): String {
        return flatDetailsState.getValue()
    }

    fun getFloorDetailsState(): DetailsFieldState {
        return floorDetailsState
    }

    fun getFloorDetails(): String {
        return floorDetailsState.getValue()
    }

    fun getCommentDetailsState(): DetailsFieldState {
        return commentDetailsState
    }

    fun getCommentDetails(): String {
        return commentDetailsState.getValue()
    }

    fun getDetailsText(): String {
        return detailsText
    }

    /**
     * True if at least one field is non-blank. For example, only floor "5" filled gives true, and
     * all fields empty gives false. The fragment uses this to enable submit.
     */
    fun isAnyValidated(): Boolean {
        return codeDetailsState.isValidated() ||
            flatDetailsState.isValidated() ||
            entranceDetailsState.isValidated() ||
            floorDetailsState.isValidated() ||
            commentDetailsState.isValidated()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is entrance, code, flat, floor, comment, then detailsText. createFromParcel
        // reads in the same order, so reordering only one side would swap field values.
        entranceDetailsState.writeToParcel(parcel, flags)
        codeDetailsState.writeToParcel(parcel, flags)
        flatDetailsState.writeToParcel(parcel, flags)
        floorDetailsState.writeToParcel(parcel, flags)
        commentDetailsState.writeToParcel(parcel, flags)
        parcel.writeString(detailsText)
    }

    companion object CREATOR : Parcelable.Creator<DetailsScreenState> {

        override fun createFromParcel(parcel: Parcel): DetailsScreenState {
            // Each nested read consumes one string and one int from the parcel, which advances it
            // to the next field.
            val creator = DetailsFieldState.CREATOR
            return DetailsScreenState(
                entranceDetailsState = creator.createFromParcel(parcel),
                codeDetailsState = creator.createFromParcel(parcel),
                flatDetailsState = creator.createFromParcel(parcel),
                floorDetailsState = creator.createFromParcel(parcel),
                commentDetailsState = creator.createFromParcel(parcel),
                detailsText = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DetailsScreenState?> {
            return arrayOfNulls(size)
        }
    }

    data class DetailsFieldState(
        private val value: String = "",
        private val isValidated: Boolean = false,
    ) : Parcelable {

        fun getValidationState(): ValidationState {
            // An unvalidated field, including an untouched empty one, maps to an error state
            // rather than a neutral one.
            return if (isValidated) {
                ValidationState.Valid
            } else {
                ValidationState.Error()
            }
        }

        fun getValue(): String {
            return value
        }

        fun isValidated(): Boolean {
            return isValidated
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            // The boolean is stored as 1 or 0, and reading treats any non-zero value as true.
            parcel.writeInt(if (isValidated) 1 else 0)
        }
        companion object CREATOR : Parcelable.Creator<DetailsFieldState> {

            override fun createFromParcel(parcel: Parcel): DetailsFieldState {
                return DetailsFieldState(
                    value = parcel.readString()!!,
                    isValidated = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<DetailsFieldState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
