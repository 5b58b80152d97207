/*
 * Builds a new JSON object holding the given object under a single key.
 */
package casualbooking;

import com.google.gson.JsonObject;

public final class BookingJsonHelper {

    public static JsonObject wrapWithKey(String key, JsonObject data) {
        JsonObject json = new JsonObject();
        json.add(key, data);
        return json;
    }
}
