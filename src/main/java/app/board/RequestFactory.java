package app.board;

import app.api.ApiClientFactory;

import yc.w_2;

public final class RequestFactory {
    /**
     * Returns a new ApiClientFactory on every call. Nothing is cached between calls.
     */
    public static ApiClientFactory create(String str, String str2) {
        w_2.f(str, str2);
        return new ApiClientFactory();
    }
}
