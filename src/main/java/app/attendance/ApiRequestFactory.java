package app.attendance;

import app.api.ApiClientFactory;

import com.google.gson.JsonObject;

/** Puts the request's fields under their key in the body and returns the API client that sends it. */
public final class ApiRequestFactory {

    public static ApiClientFactory create(JsonObject body, String key, JsonObject fields) {
        body.add(key, fields);
        return new ApiClientFactory();
    }
}
