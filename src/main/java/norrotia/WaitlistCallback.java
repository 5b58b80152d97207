package norrotia;

import android.content.Context;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import kn.b_2;
import kn.z_2;

import api.ApiCallback;

import util.DialogHelper;

import yc.w_2;

public final class WaitlistCallback extends ApiCallback<BaseEntity> {

    public final Context context;
    public final NorroTiaPresenter presenter;

    public WaitlistCallback(Context context, NorroTiaPresenter norroTiaPresenter) {
        this.context = context;
        presenter = norroTiaPresenter;
    }

    @Override
    public void onFailure(b_2<BaseEntity> call, Throwable t) {
        w_2.f(call, "call");
        w_2.f(t, "t");
        NorroTiaView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onResponse(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        w_2.f(call, "call");
        w_2.f(response, "response");
        Context context = this.context;
        BaseEntity baseEntity = response.b;
        String result = baseEntity == null ? null : baseEntity.getResult();
        // Only the result "added_to_waitlist" shows the notice dialog; a null body or any other
        // result just hides loading.
        if (w_2.a(result, "added_to_waitlist")) {
            DialogHelper.instance.show(context, context.getString(R.string.you_will_be_notice_if_spot_made_avai));
        }
        // Loading is hidden on every response, after any dialog.
        NorroTiaView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }
}
