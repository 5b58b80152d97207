package app.attendance;

import com.google.gson.JsonObject;

/**
 * Adds a property to a JSON object and returns a new object holding another object under a key.
 */
public final class JsonNestedBuilder {

    public static JsonObject nestJson(JsonObject parent, String key0, String json, String key1, JsonObject child) {

        // parent is changed in place. The returned object is new and holds only child under key1.
        parent.addProperty(key0, json);

        JsonObject nested = new JsonObject();
        nested.add(key1, child);

        return nested;
    }
}
