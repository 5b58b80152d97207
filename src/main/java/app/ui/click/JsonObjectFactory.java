package app.ui.click;

import com.google.gson.JsonObject;

/**
 * A request object started with its first field.
 */
public final class JsonObjectFactory {

    public static JsonObject create(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }
}
