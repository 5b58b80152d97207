/*
 * Turns the reply to an upload request into one boolean status shown on the presenter's view.
 * Retrofit calls onFailure or onResponse, and each of them skips the status when the view is null
 * at that moment.
 */
package app.immunisation;

import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * A failure always reports false. Success reports based on the body's result compared with
 * "uploaded".
 */
public final class UploadCallback extends ApiCallback<BaseEntity> {
    /**
     * The view is looked up through this presenter on each callback, so the view attached when the
     * reply arrives is the one updated.
     */
    public final ImmunisationPresenter presenter;

    public UploadCallback(final ImmunisationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(final Call<BaseEntity> call, final Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The parent's failure handling runs first, even when no view is attached.
        super.onFailure(call, t);
        final ImmunisationView e = this.presenter.view;
        if (e != null) {
            e.showUploadStatus(false);
        }
    }

    @Override
    public void onResponse(final Call<BaseEntity> call, final Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        final ImmunisationView e = this.presenter.view;
        if (e != null) {
            final Object body = response.body();
            // The body is read only while a view is attached.
            if (body == null) {
                e.showUploadStatus(false);
                return;
            }
            // The match is exact and case-sensitive: "uploaded" gives true, while "Uploaded" or a
            // null result gives false.
            e.showUploadStatus(Intrinsics.areEqual((Object) ((BaseEntity) body).getResult(), (Object) "uploaded"));
        }
    }
}
