/*
 * Result of choosing a routing bot: whether one was found, the sending admin and the bot. Each of
 * these is nullable.
 */
package io.zaldara.cqandroid_lib.network.responses.bot

import androidx.annotation.Keep
import io.zaldara.cqandroid_lib.models.Admin
import pp.BaseData
import com.google.gson.annotations.SerializedName

@Keep
class ChooseRoutingBotData : BaseData() {
    @SerializedName("found")
    var found: Boolean? = null

    @SerializedName("message_sender")
    var sender: Admin? = null

    @SerializedName("chat_bot")
    var bot: ChatBotData? = null
}
