/*
 * Builds a Story from a JSON object holding a "blocks" array, an "id", and an optional
 * "expiration_time" and params.backgroundColor. Each block is an array whose first element is an
 * array of item objects. Each item becomes a StoryItem from its "type" and params.backgroundImage.
 * The raw JSON text is kept in the Story alongside the parsed fields.
 */
package app.network.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.jaldafen.android.data.network.wss_responses.PopUpMessage as Story
import io.jaldafen.android.data.network.wss_responses.PopUpRow as StoryBlock
import io.jaldafen.android.data.network.wss_responses.BlockPopUpNet as StoryItem
import java.lang.reflect.Type

class StoryDeserializer : JsonDeserializer<Story?> {
	override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Story? {
		val rootElement: JsonObject? = json?.asJsonObject
		// A null input, or one without "blocks", yields null rather than a Story.
		if (rootElement?.has("blocks") == true) {
			val blocksArray: JsonArray? = rootElement.get("blocks").asJsonArray
			if (blocksArray != null) {
				val blocksList: ArrayList<StoryBlock> = arrayListOf()
				for (blockElement: JsonElement in blocksArray) {
					val block: JsonArray? = blockElement.asJsonArray
					if (block != null) {
						// Items of a block live in its first element
						val itemsArray: JsonArray? = block[0].asJsonArray
						val itemsList: ArrayList<StoryItem> = arrayListOf()
						if (itemsArray != null) {
							for (itemElement: JsonElement in itemsArray) {
								val item: JsonObject = itemElement.asJsonObject
								val type: String = if (item.has("type")) item.get("type").asString else ""
								val params: JsonObject? = if (item.has("params")) item.get("params").asJsonObject else null
								val backgroundImage: String = params?.let { if (params.has("backgroundImage")) params.get("backgroundImage").asString else "" } ?: ""
								itemsList.add(StoryItem(type, backgroundImage))
							}
						}
						blocksList.add(StoryBlock(itemsList))
					}
				}

				// An absent or JSON-null expiration gives 0.
				val expirationTimestamp: Long = if (rootElement.has("expiration_time") && !rootElement.get("expiration_time").isJsonNull) rootElement.get("expiration_time").asLong else 0

				val params: JsonObject? = if (rootElement.has("params")) rootElement.get("params").asJsonObject else null
				val color: String = params?.let { if (params.has("backgroundColor")) params.get("backgroundColor").asString else "" } ?: ""

				// The id is required: if it is absent, get returns null and asString throws. For
				// {"id":"s1","blocks":[[[{"type":"image"}]]]} the result has one block with one
				// item ("image", ""), expiration 0 and color "".
				val id: String = rootElement.get("id").asString
				return Story(id, json.toString(), blocksList, expirationTimestamp, color)
			}
		}
		return null
	}
}
