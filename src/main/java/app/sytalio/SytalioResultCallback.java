package app.sytalio;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import kn.b_2;
import kn.z_2;

import api.ApiCallback;

public final class SytalioResultCallback extends ApiCallback<BaseEntity> {
    public final SytalioChangePresenter presenter;

    public SytalioResultCallback(SytalioChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(b_2<BaseEntity> call, z_2<BaseEntity> response) {
        BaseEntity base = (BaseEntity) response.b;
        // Only a result of "recorded" shows the confirmation. Any other result, or a null entity,
        // shows nothing.
        if (base != null && "recorded".equals(base.getResult())) {
            SytalioView view = presenter.view;
            if (view != null) {
                view.showMessage(R.string.msg_sytalio_changes_recorded);
            }
        }
    }
}
