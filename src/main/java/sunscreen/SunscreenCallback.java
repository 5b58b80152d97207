package sunscreen;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Completes the delete of a sunscreen record, whose row has already left the list.
 */
public final class SunscreenCallback extends ApiCallback<BaseEntity> {
    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
    }
}
