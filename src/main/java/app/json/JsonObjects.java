package app.json;

import com.google.gson.JsonObject;

/** Builds small request objects. */
public final class JsonObjects {

    /** An object holding one string property. */
    public static JsonObject of(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}
