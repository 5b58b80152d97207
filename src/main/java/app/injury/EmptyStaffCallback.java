/*
 * Callback for a staff request whose result is ignored: onResponse only checks its arguments, and
 * failures fall through to the inherited ApiCallback handling.
 */
package app.injury;

import au.com.dortelio.entity.BaseEntity;

import app.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyStaffCallback extends ApiCallback<BaseEntity> {

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }
}
