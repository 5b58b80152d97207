/*
 * Checks that str is non-null, naming it by str2 in the error, then returns a new
 * ApiClientFactory.
 */
package app.board;

import app.api.ApiClientFactory;

import kotlin.jvm.internal.Intrinsics;

public final class RequestFactory {
    public static ApiClientFactory create(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, str2);
        return new ApiClientFactory();
    }
}
