/*
 * Gson deserializer that hands the whole JSON element to MessageDataParser and wraps the parsed
 * MessageData in a PartLastUpdateMessage; the type and context arguments are not used.
 */
package app.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.jaldafen.android.data.network.wss_responses.PartLastUpdateMessage;

import java.lang.reflect.Type;

import parsers.MessageDataParser;

public class MessageDataDeserializer implements JsonDeserializer<PartLastUpdateMessage> {

    @Override
    public PartLastUpdateMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MessageData message = MessageDataParser.parse(json);
        return new PartLastUpdateMessage(message);
    }
}
