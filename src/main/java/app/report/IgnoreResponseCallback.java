/*
 * A response handler that only checks its two arguments for null and then discards the response,
 * so a request using it produces no visible outcome.
 */
package app.report;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class IgnoreResponseCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
    }
}
