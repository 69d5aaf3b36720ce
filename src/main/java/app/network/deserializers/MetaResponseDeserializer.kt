/*
 * Pulls the "meta" object from a response into a ValueHolder; on any failure it returns one
 * carrying the exception text in stringValue and 400 in intValue instead of throwing.
 */
package app.network.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class MetaResponseDeserializer : JsonDeserializer<ValueHolder> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ValueHolder? {
        try {
            val rootJsonObject: JsonObject = json.asJsonObject
            val metaElement: JsonElement? = rootJsonObject.get("meta")
            // A fresh Gson is used, so adapters registered on the calling Gson, including this
            // one, do not apply to the nested parse.
            return Gson().fromJson(metaElement, ValueHolder::class.java)
        }
        catch (e: IllegalStateException) {
            val valueHolder = ValueHolder()
            valueHolder.stringValue = e.toString()
            valueHolder.intValue = 400
            return valueHolder
        }
        catch (e: Exception) {
            val valueHolder = ValueHolder()
            valueHolder.stringValue = e.toString()
            valueHolder.intValue = 400
            return valueHolder
        }
    }
}
