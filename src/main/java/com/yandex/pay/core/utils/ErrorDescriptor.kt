package com.yandex.pay.core.utils

import android.os.Parcelable
import annotations.StableMarker
import kotlinx.parcelize.Parcelize

/**
 * Parcelable value class around a message string; the message is private, so it is reachable only
 * through the parcel.
 */
@StableMarker
@Parcelize
@JvmInline
internal value class ErrorDescriptor(private val message: String) : Parcelable {
    companion object {
        /** A blank or missing message becomes "Unknown error"; others are trimmed. */
        fun normalizeMessage(message: String?): String = message?.trim()?.takeIf { it.isNotEmpty() } ?: "Unknown error"
    }
}
