/*
 * Builds a ConversationTypingMessage from a typing event by copying the conversation, duration and
 * admin fields. It gives the message a time-based id and the fixed type typing_admin. It also
 * writes id, type and the admin object (under from) back into the incoming JsonObject. Gson then
 * converts that modified object into an org.json JSONObject, which is kept as the message's source
 * data, so the stored JSON carries the added fields.
 */
package app.network.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.zaldara.cqandroid_lib.models.Admin;
import io.jaldafen.android.data.network.wss_responses.ConversationTypingMessage;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;

public class TypingMessageDeserializer implements JsonDeserializer<ConversationTypingMessage> {

    @Override
    public ConversationTypingMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ConversationTypingMessage message = new ConversationTypingMessage();

        if (JsonUtils.has(json, "conversation")) {
            message.setConversation(json.getAsJsonObject().get("conversation").getAsString());
        }

        // The id is the current epoch milliseconds as a string and also serves as the random id,
        // so two events parsed in the same millisecond share one id.
        String id = String.valueOf(System.currentTimeMillis());
        JsonObject jsonObject = json.getAsJsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("type", "typing_admin");
        message.setId(id);
        message.setRandomId(id);
        message.setType("typing_admin");

        if (json.getAsJsonObject().has("duration")) {
            message.setTypingDuration(json.getAsJsonObject().get("duration").getAsInt());
        }

        if(json.getAsJsonObject().has("admin") && json.getAsJsonObject().get("admin").isJsonObject()) {
            Admin admin = new Admin();
            JsonObject jo = json.getAsJsonObject().get("admin").getAsJsonObject();;

            if (JsonUtils.objectHas(jo, "id")) {
                admin.setId(jo.get("id").getAsString());
            }

            if (JsonUtils.objectHas(jo, "name")) {
                admin.setName(jo.get("name").getAsString());
            }

            if (JsonUtils.objectHas(jo, "type")) {
                admin.setType(jo.get("type").getAsString());
            }

            if (JsonUtils.objectHas(jo, "avatar")) {
                admin.setAvatar(jo.get("avatar").getAsString());
            }

            // Copying the admin object under from keeps the source JSON in step with the sender
            // set on the message.
            jsonObject.add("from", jo);
            message.setMessageFrom(admin);
        }

        // A JSONException here is only printed, and the message is still returned without source
        // data.
        try {
            message.setSourceJsonData(new JSONObject(new Gson().toJson(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }
}
