package au.com.dortelio.ui.evacuation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.api.ApiClientFactory;
import app.evacuation.EvacuationAdapter;
import app.evacuation.EvacuationListCallback;
import app.evacuation.EvacuationPresenter;
import app.evacuation.EvacuationSubmitCallback;
import app.evacuation.EvacuationView;
import app.listener.BoardItemListener;
import app.util.ApiHelper;
import app.util.UserSession;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.SignatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * An evacuation drill record: the people in the centre (children by room, staff, visitors), each
 * ticked when accounted for, the drill's answers and the signature of who ran it. The people's
 * rows (app.evacuation.EvacuationAdapter in mAdapter) are ticked through ClickDispatcher kind 9 and
 * ItemClickListener (onItemClick); the submit button (evacuation_btn_submit → submit()) uploads the
 * signature and the record goes with its URL and the ticked rows of mAdapter (EvacuationSubmitCallback).
 */
public final class EvacuationActivity extends BaseActivity implements EvacuationView, BoardItemListener {

    public final EvacuationPresenter presenter = new EvacuationPresenter();
    public BaseAdapter2 mAdapter;
    public List<UserEntity> people = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_evacuation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_evacuation);
        mAdapter = new EvacuationAdapter(this);
        RecyclerView list = findViewById(R.id.evacuation_rv_people);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.evacuation_btn_submit).setOnClickListener(v -> submit());
        showProgress();
        new ApiClientFactory().service.getEvacuation(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new EvacuationListCallback(presenter));
    }

    public EvacuationPresenter getPresenter() {
        return presenter;
    }

    public View findChildView(int id) {
        return findViewById(id);
    }

    @Override
    public void showEvacuations(List<UserEntity> users) {
        people = users;
        mAdapter.setItems(users);
        mAdapter.notifyDataSetChanged();
    }

    /** The record needs the signature of who ran the drill; it is uploaded first. */
    public void submit() {
        SignatureView signature = findViewById(R.id.evacuation_signature_view);
        if (signature.isEmpty()) {
            showMessage(R.string.must_sign_signature);
            return;
        }
        showProgress();
        ApiHelper.INSTANCE.uploadImage(this, signature.getSignaturePad().getSignatureBitmap(), new EvacuationSubmitCallback(this));
    }

    public void showError(int resId) {
        showMessage(resId);
    }

    @Override
    public void onEvacuationSaved(boolean saved) {
        showMessage(saved ? R.string.evacuation_saved : R.string.err_evacuation_save);
        if (saved) finish();
    }

    /** A person's row or tick box: accounted for, or not. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        UserEntity person = (UserEntity) item;
        person.setChecked(!person.isChecked());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_evacuation_save);
    }
}
