package app.attendance;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a property to a JSON object and null-checks two values against their names.
 */
public final class JsonFieldSetter {

    public static void addFieldAndValidate(
        JsonObject json, String key, String json1,
        String value1, String name1,
        String value2, String name2
    ) {

        // The property is written before the Intrinsics.f calls, so json already holds it if they throw.
        json.addProperty(key, json1);
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);
    }

    /** Adds the last two fields to the request's fields and gives the (empty) body that will carry them. */
    public static JsonObject set(JsonObject json, String key1, String value1, String key2, String value2) {
        json.addProperty(key1, value1);
        json.addProperty(key2, value2);
        return new JsonObject();
    }
}
