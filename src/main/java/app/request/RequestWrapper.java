package app.request;

import com.google.gson.JsonObject;

/** Puts a request's fields under the key that the server reads them from: {key: body}. */
public final class RequestWrapper {

    public static JsonObject wrap(String key, JsonObject body) {
        JsonObject request = new JsonObject();
        request.add(key, body);
        return request;
    }
}
