package io.zaldara.cqandroid_lib.models

import androidx.annotation.Keep

/**
 * The chat user: the app's signed-in user under the chat's id for them.
 */
@Keep
data class User(val id: String)
