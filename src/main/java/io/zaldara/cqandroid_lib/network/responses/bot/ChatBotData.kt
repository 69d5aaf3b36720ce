/*
 * Chat bot payload mapped by Gson from its JSON keys. Each field is nullable and stays null when
 * its key is missing.
 */
package io.zaldara.cqandroid_lib.network.responses.bot

import androidx.annotation.Keep
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import com.google.gson.annotations.SerializedName

@Keep
class ChatBotData {
    @SerializedName("allow_user_replies")
    var allow: Boolean? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("start_branch")
    var startBrunch: MessageData? = null
}
