/*
 * Retrofit callback for the injury save request that reports the outcome to the view held by the
 * given presenter. Both paths do nothing when that view is null, and both pass false as the second
 * argument to showSaveResult.
 */
package app.injury;

import app.api.ApiCallback;
import au.com.dortelio.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Response;

public final class InjurySaveCallback extends ApiCallback<BaseEntity> {
    public final InjuryJsonBuilder presenter;

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        InjuryView injuryView = this.presenter.view;
        if (injuryView != null) {
            // The throwable's message is shown as the error text, and it may be null.
            injuryView.showSaveResult(false, false, t.getMessage());
        }

    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        InjuryView injuryView = this.presenter.view;
        if (injuryView != null) {
            // Success is reported for every successful HTTP response, whatever its body.
            if (response.isSuccessful()) {
                injuryView.showSaveResult(true, false, "");
            } else {
                // The HTTP reason phrase of the failed response becomes the error text.
                injuryView.showSaveResult(false, false, response.message());
            }
        }

    }

    public InjurySaveCallback(InjuryJsonBuilder presenter) {
        super();
        this.presenter = presenter;
    }
}
