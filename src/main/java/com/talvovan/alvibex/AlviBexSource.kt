/*
 * Parcelable callers whose value string labels the presenter's analytics events.
 */
package com.talvovan.alvibex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AlviBexSource(val value: String) : Parcelable {
    TIPS("tips"),
    ORDER("order")
}
