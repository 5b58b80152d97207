package app.report;

import app.api.ApiCallback;

import au.com.dortelio.entity.BaseEntity;

import kn.b_2;
import kn.z_2;

import yc.w_2;

/**
 * Completes a request whose response is deliberately not passed on to anyone.
 */
public final class IgnoreResponseCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(b_2<BaseEntity> apiCall, z_2<BaseEntity> apiResponse) {
        w_2.f(apiCall, "call");
        w_2.f(apiResponse, "response");
    }
}
