package au.com.dortelio.ui.galneza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.galneza.InjuryJsonBuilder;
import app.galneza.InjuryView;
import app.galneza.MediaUploadCallback;
import app.service.ResourceIds;
import app.util.ApiHelper;

import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * A new incident report for the child it is opened with (intent_injury_child), signed by the staff
 * member, the witness and the responsible person when named. submitReport uploads the signatures
 * (MediaUploadCallback), then the media (UploadResultCallback), which copies the form into mInjury
 * and saves it. The form's buttons (GalneZaClickListener: dates, the submit check with its
 * "no image attached" confirmation through DialogClickListener kind 2, tagging children, editing
 * media, the parent popup) join with the click dispatchers.
 */
public final class GalneZaActivity extends BaseActivity implements InjuryView {

    public final InjuryJsonBuilder presenter = new InjuryJsonBuilder();
    public InjuryEntity mInjury = new InjuryEntity();
    public ArrayList<UserEntity> mTagPeople = new ArrayList<>();
    public List<UserEntity> children = mTagPeople;
    public ArrayList<MediaEntity> mMedia = new ArrayList<>();
    public List<MediaEntity> mediaList = mMedia;
    public List<CheckBox> natureCheckBoxes = new ArrayList<>();
    public ProgressBar progressView;
    public boolean useRx;
    public boolean isSaving;
    public int completedUploads;
    public int totalUploads;
    public final int personSignatureId = ResourceIds.injury_report_staff_sign;
    public final int witnessSignatureId = ResourceIds.injury_report_witness_sign;
    public final int rpSignatureId = ResourceIds.injury_report_rp_sign;
    public String personSignature;
    public String witnessSignature;
    public String rpSignature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_injury_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.injury_report);
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.injury_report_progress);
        UserEntity child = (UserEntity) getIntent().getSerializableExtra("intent_injury_child");
        if (child != null) mTagPeople.add(child);
        LinearLayout nature = findViewById(R.id.injury_report_ll_nature);
        for (String area : getResources().getStringArray(R.array.injuryNature)) {
            CheckBox box = new CheckBox(this);
            box.setText(area);
            nature.addView(box);
            natureCheckBoxes.add(box);
        }
    }

    public InjuryJsonBuilder getPresenter() {
        return presenter;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 107) {
            mTagPeople.clear();
            mTagPeople.addAll((List<UserEntity>) data.getSerializableExtra("intent_tag_people"));
        } else if (requestCode == 108) {
            mMedia.clear();
            mMedia.addAll((List<MediaEntity>) data.getSerializableExtra("intent_injury_media"));
        }
    }

    /** Uploads the signatures: the staff member's and the witness's, and the responsible person's when named. */
    public void submitReport() {
        showProgress();
        completedUploads = 0;
        List<Integer> pads = new ArrayList<>();
        pads.add(personSignatureId);
        pads.add(witnessSignatureId);
        if (((CustomEditText) findView(ResourceIds.injury_report_edt_rp)).getText().toString().trim().length() > 0) pads.add(rpSignatureId);
        totalUploads = pads.size();
        for (int pad : pads) {
            ApiHelper.INSTANCE.uploadImage(this, ((SignatureView) findView(pad)).getSignaturePad().getSignatureBitmap(), new MediaUploadCallback(this, pad));
        }
    }

    public void showError(int resId) {
        showMessage(resId);
    }

    @Override
    public void showInjuries(List<InjuryEntity> injuries) {
    }

    @Override
    public void showInjury(InjuryEntity injury) {
        if (injury != null) mInjury = injury;
    }

    @Override
    public void showSaveResult(boolean success, boolean isRx, String message) {
        hideProgress();
        if (!success) {
            showMessage(message == null || message.isEmpty() ? getString(R.string.err_injury_report_save) : message);
            return;
        }
        isSaving = true;
        showMessage(R.string.injury_report_saved);
        finish();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_injury_report_save);
    }
}
