package com.yandex.pay.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The merchant an order is paid to; [url] is its origin, checked by the backend. */
@Parcelize
data class Merchant(val id: String, val name: String, val url: String) : Parcelable
