package parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a message part from its JSON and keeps that JSON as the part's source data.
 */
public final class MessageDataParser {
    private static final Gson gson = new Gson();

    public static MessageData parse(JsonElement json) {
        MessageData message = gson.fromJson(json, MessageData.class);
        try {
            message.setSourceJsonData(new JSONObject(json.toString()));
        } catch (JSONException e) {
            message.setSourceJsonData(new JSONObject());
        }
        return message;
    }

    private MessageDataParser() {
    }
}
