package app.attendance;

import com.google.gson.JsonObject;

import yc.w_2;

/**
 * Creates an empty JSON object after null-checking two values against their names.
 */
public final class JsonPairFactory {

    public static JsonObject buildRequestJson(
        String value1, String name1,
        String value2, String name2
    ) {

        // The returned object is always empty. The four strings go only to w_2.f.
        JsonObject json = new JsonObject();
        w_2.f(value1, name1);
        w_2.f(value2, name2);

        return json;
    }
}
