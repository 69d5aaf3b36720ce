/*
 * Converts a JSON object with "meta" and "data" members into a TriggersResponse for Gson. A root
 * missing either key raises JsonParseException. Otherwise meta is read with a fresh Gson instance,
 * and each data array entry becomes a Trigger only when it is an object with an id and a value
 * object holding sdk_page and comparison. Other entries are dropped. Any exception inside the try
 * block yields a response whose meta carries status 503 and the exception text.
 */
package app.triggers.json

import utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import io.zaldara.cqandroid_lib.network.responses.triggers.Trigger
import io.zaldara.cqandroid_lib.network.responses.triggers.TriggersResponse
import java.lang.reflect.Type

class TriggersResponseDeserializer : JsonDeserializer<TriggersResponse?> {

    /**
     * Parse [data][TriggersResponse.data] parameter
     *
     * Example of data:
     * [
     *      {
     *          "id":"1ed25634-942b-496f-883f-1f1587e2f7d2",
     *          "kind":13,
     *          "value":{
     *                      "comparison":"eq",
     *                      "sdk_page":"shop.example/catalog/item"
     *                    }
     *      },
     *      ...
     *  ]
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TriggersResponse {
        // asJsonObject throws for a non-object root, and this runs before the try, so that error
        // reaches the caller instead of the 503 fallback.
        if (!JsonUtils.objectHas(json.asJsonObject, "meta") ||
            !JsonUtils.objectHas(json.asJsonObject, "data")
        )
            throw JsonParseException("meta is null or dataJsonElement is null")
        val metaJsonElement = json.asJsonObject["meta"]
        val dataJsonElement = json.asJsonObject["data"]

        // JsonObject.get returns Kotlin null only for an absent member, so a JSON null value
        // passes as JsonNull.
        if (metaJsonElement == null || dataJsonElement == null)
            throw JsonParseException(
                "(metaJsonElement == null) = ${(metaJsonElement == null)}; " +
                        "(dataJsonElement == null) = ${(dataJsonElement == null)}"
            )

        // A wrong field type, such as asString on an object or asInt on a non-numeric string,
        // throws here and becomes the 503 response.
        return try {
            TriggersResponse().apply {
                this.meta = Gson().fromJson(metaJsonElement, Meta::class.java)
                // When data is not an array, data is never assigned and only meta is set.
                if (dataJsonElement.isJsonArray) {
                    val dataJsonArray = dataJsonElement as JsonArray

                    // mapNotNull drops rejected entries and keeps the rest in input order.
                    val aliases: List<Trigger> = dataJsonArray.mapNotNull { element ->
                        if (!element.isJsonObject) {
                            return@mapNotNull null
                        }
                        val elementJsonObject = element as JsonObject

                        // A key present with JSON null still passes has(), and asString on
                        // JsonNull throws, which sends the whole response to the fallback.
                        val id = if (elementJsonObject.has("id"))
                            elementJsonObject["id"].asString
                        else null

                        // kind is optional; when it is absent it becomes -1 when the Trigger is
                        // built.
                        val kind = if (elementJsonObject.has("kind"))
                            elementJsonObject["kind"].asInt
                        else null

                        val valueJsonObject = if (elementJsonObject.has("value") &&
                            elementJsonObject["value"].isJsonObject
                        )
                            elementJsonObject["value"].asJsonObject
                        else null

                        if (valueJsonObject == null)
                            return@mapNotNull null

                        val sdkPage = if (valueJsonObject.has("sdk_page"))
                            valueJsonObject["sdk_page"].asString
                        else null

                        val comparison = if (valueJsonObject.has("comparison"))
                            valueJsonObject["comparison"].asString
                        else null

                        // All three strings are required; for example, value {"comparison":"eq"}
                        // without sdk_page drops the entry.
                        if (id != null && sdkPage != null && comparison != null)
                            Trigger().apply {
                                this.id = id
                                setKind(kind ?: -1)
                                this.url = sdkPage
                                this.comparison = comparison
                            }
                        else null

                    }
                    this.data = aliases
                }
            }
        } catch (e: Exception) {
            // The error text comes from toString, so it holds the exception class name and its
            // message; data stays unset.
            TriggersResponse().apply {
                val errorMessage = e.toString()
                this.meta = Meta().apply {
                    this.status = 503
                    this.error = errorMessage
                }
            }
        }
    }
}
