/*
 * Names where the payment form was opened from, and travels to PayFragment as a Parcelable inside
 * the argument Bundle.
 */
package com.talvovan.pay

import android.os.Parcel
import android.os.Parcelable

/**
 * Источник открытия экрана с формой оплаты
 */
enum class PayScreenSource(private val label: String) : Parcelable {
    TIPS("tips"),
    ORDER("order");

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, and the creator turns it back into a value with
        // valueOf, so label never enters the parcel.
        dest.writeString(name)
    }

    class PayScreenSourceCreator : Parcelable.Creator<PayScreenSource> {
        override fun createFromParcel(source: Parcel): PayScreenSource =
            valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PayScreenSource>(size)
    }

    companion object {
        @JvmField
        val CREATOR = PayScreenSourceCreator()
    }
}
