package consumers;

import app.childdetail.ChildDetailPresenter;
import app.childdetail.ChildDetailView;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The server's answer to a child's new picture (ChildUploadListener): the view is told whether it
 * was saved ("updated"), with the picture's URL, the last of urls.
 */
public final class PictureUpdateConsumer implements Consumer<BaseEntity> {
    public final ChildDetailPresenter presenter;
    public final BaseActivity activity;
    public final ArrayList<String> urls;

    public PictureUpdateConsumer(ChildDetailPresenter presenter, BaseActivity activity, ArrayList<String> urls) {
        this.presenter = presenter;
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void accept(BaseEntity entity) {
        ChildDetailView view = presenter.view;
        if (view != null) {
            view.showAlert(entity != null && "updated".equals(entity.getResult()), entity == null ? "" : entity.getResult(), urls.get(urls.size() - 1));
        }
    }
}
