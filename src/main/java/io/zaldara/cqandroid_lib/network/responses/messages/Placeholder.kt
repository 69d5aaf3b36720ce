package io.zaldara.cqandroid_lib.network.responses.messages

import androidx.annotation.Keep

/**
 * Both values are required, and two instances are equal when type and value both match.
 */
@Keep
data class Placeholder(val type: String, val value: String)
