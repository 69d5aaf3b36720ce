package com.yandex.pay.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The id of a saved card, e.g. "card-x1234". */
@Parcelize
data class CardID(val value: String) : Parcelable
