package io.zaldara.cqandroid_lib.models

import androidx.annotation.Keep

/**
 * One property of the chat user; keys of system properties start with "$".
 */
@Keep
data class UserProperty(val key: String, val value: String)
