package app.network

import com.google.gson.JsonArray
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse
import org.json.JSONObject
import java.util.ArrayList

/**
 * Gives each message of a page the raw JSON entry with its id, and orders the page oldest first.
 */
object ResponseMapper {
    fun map(response: MessagesResponse): MessagesResponse {
        val data = response.data ?: ArrayList()
        val raw = response.sourceData as? JsonArray
        data.forEach { message ->
            if (message.sourceJsonData == null && raw != null) {
                raw.firstOrNull { it.isJsonObject && it.asJsonObject.get("id")?.asString == message.id }
                    ?.let { message.sourceJsonData = JSONObject(it.toString()) }
            }
        }
        data.sortBy { it.created?.toLongOrNull() ?: 0L }
        response.data = data
        return response
    }
}
