package app.attendance;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates an empty JSON object after null-checking two values against their names.
 */
public final class JsonPairFactory {

    public static JsonObject buildRequestJson(
        String value1, String name1,
        String value2, String name2
    ) {

        // The returned object is always empty. The four strings go only to Intrinsics.f.
        JsonObject json = new JsonObject();
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);

        return json;
    }
}
