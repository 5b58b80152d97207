package app.injury;

import au.com.dortelio.entity.BaseEntity;

import api.ApiCallback;
import network.ApiCall;
import network.ApiResponse;
import runtime.Intrinsics;

/**
 * Ignores any response; failures use the inherited ApiCallback handling.
 */
public final class EmptyStaffCallback extends ApiCallback<BaseEntity> {

    @Override
    public void onResponse(ApiCall<BaseEntity> call, ApiResponse<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }
}
