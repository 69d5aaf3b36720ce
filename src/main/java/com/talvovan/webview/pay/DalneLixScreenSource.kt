/*
 * Names where the payment screen was opened from; it is parcelable so it can travel in the
 * fragment arguments.
 */
package com.talvovan.webview.pay

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class DalneLixScreenSource(val value: String) : Parcelable {
    TIPS(value = "tips"),
    ORDER(value = "order")
}
