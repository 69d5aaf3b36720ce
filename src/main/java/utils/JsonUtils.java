package utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Key checks that treat a JSON null like a missing key.
 */
public final class JsonUtils {
    public static boolean has(JsonElement json, String key) {
        return json != null && json.isJsonObject() && objectHas(json.getAsJsonObject(), key);
    }

    public static boolean objectHas(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull();
    }

    private JsonUtils() {
    }
}
