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
}
