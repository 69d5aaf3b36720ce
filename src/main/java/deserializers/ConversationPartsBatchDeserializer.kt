/*
 * Gson deserializer that turns a socket batch body into a ConversationPartsBatchMessage, parsing
 * each element of its parts array with MessageDataParser in array order.
 */
package deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.jaldafen.android.data.network.wss_responses.ConversationPartsBatchMessage
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import parsers.MessageDataParser
import java.lang.reflect.Type

/**
 * Reads the "parts" array of a batch; a body without it gives an empty batch.
 */
class ConversationPartsBatchDeserializer : JsonDeserializer<ConversationPartsBatchMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ConversationPartsBatchMessage {
        val parts = ArrayList<MessageData>()
        val array = json.asJsonObject.get("parts")
        // A parts value that is absent or not an array leaves the list empty. A body that is not a
        // JSON object has already thrown in asJsonObject before this check.
        if (array != null && array.isJsonArray) {
            array.asJsonArray.forEach { parts.add(MessageDataParser.parse(it)) }
        }
        return ConversationPartsBatchMessage(parts)
    }
}
