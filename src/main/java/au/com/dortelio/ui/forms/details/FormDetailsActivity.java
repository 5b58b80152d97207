/*
 * Builds a fill-in form from a form definition and submits it as one entry. initData attaches the
 * presenter and starts the load, whose FormDetailsCallback consumers (0 for the result, 1 for the
 * error) hold the presenter. onFormLoaded inflates one row per definition entry, keeps each row in
 * fieldViews in order, and loads the room's children into a selectable list. Files picked for a
 * row are kept as a tag on that row's picker view until the submit reads them back. The submit
 * runs in order: the signature upload, the optional file upload, then addEntry, whose result
 * reaches onEntryAdded.
 */
package au.com.dortelio.ui.forms.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.attendance.ClickDispatcher2;
import app.ui.formdetails.AttachFileClickListener;
import app.ui.formdetails.ChildSelectAdapter;
import app.ui.formdetails.FormDetailsCallback;
import app.ui.formdetails.FormDetailsPresenter;
import app.ui.formdetails.FormDetailsView;
import app.ui.formdetails.FormMediaUploadCallback;
import app.upload.UploadResultReceiver;
import app.util.ApiHelper;
import app.util.FileHelper;
import app.util.UserSession;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.FormBuilderEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.SignatureView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A form of the centre (its id in intent_program_detail): one answer per field, with files attached
 * per field (CameraActivity, request 108), the children it is for, and the signature. The toolbar's
 * check uploads the signature, then the files (onMediaUploaded), then adds the entry. A tap on a
 * field's answer opens its input dialog (ClickDispatcher2 kind 11).
 */
public final class FormDetailsActivity extends BaseActivity implements FormDetailsView {

    public static final int CLASS_MARKER = 0;

    public final FormDetailsPresenter presenter = new FormDetailsPresenter();
    /**
     * This file only reads selectedNumText and selectedFilePicker; onActivityResult does nothing
     * while selectedFilePicker is null, and otherwise writes the picked files to whichever row
     * these point at.
     */
    public CustomTextView selectedNumText;
    public ViewGroup selectedFilePicker;
    /**
     * Null until onFormLoaded; onClick sends nothing without it, and the upload and addEntry read
     * its id.
     */
    public FormBuilderEntity form;
    /**
     * Starts empty and is replaced when the children load, so a submit made before then sends no
     * children. The adapter is given the same list object that addEntry later scans for checked
     * entries.
     */
    public List<BaseEntity> children = new ArrayList<>();
    /**
     * Rows are kept in the order of the definition list; onClick walks this list to pair each
     * label with its answer.
     */
    public final List<View> fieldViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_form_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        // Made visible because it is the submit control that onClick handles.
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        ((RecyclerView) findViewById(R.id.form_details_rv_children)).setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        // Following subscribe's order, FormDetailsCallback 0 receives the loaded form and
        // FormDetailsCallback 1 receives the error.
        new ApiClientFactory().rxService.getForms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(),
                        getIntent().getStringExtra("intent_program_detail"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FormDetailsCallback(presenter, 0), new FormDetailsCallback(presenter, 1));
    }

    /** The form's name, a row per field (its label, answer and file picker) and the children to choose. */
    @Override
    public void onFormLoaded(FormBuilderEntity formBuilder) {
        form = formBuilder;
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(formBuilder.getFormName());
        LinearLayout fields = findViewById(R.id.form_details_ll_fields);
        // A null child list renders no rows rather than failing.
        List<BaseEntity> list = formBuilder.getChildList() != null ? formBuilder.getChildList() : new ArrayList<>();
        for (BaseEntity field : list) {
            // The row is inflated without attaching it, then added by hand, so it takes the
            // container's layout params and can also be kept in fieldViews.
            View row = getLayoutInflater().inflate(R.layout.item_form_details_field, fields, false);
            ((TextView) row.findViewById(R.id.item_form_details_tv_label)).setText(field.getGroupTitle());
            CustomEditText value = row.findViewById(R.id.item_form_details_edt_value);
            // Each answer field gets its own dispatcher, bound to that field.
            value.setOnClickListener(new ClickDispatcher2(this, value));
            ConstraintLayout picker = row.findViewById(R.id.item_form_details_cl_files);
            picker.setOnClickListener(new AttachFileClickListener(this, row.findViewById(R.id.item_form_details_tv_files), picker, true));
            fields.addView(row);
            fieldViews.add(row);
        }
        // Children are requested only after a form has loaded, with an empty string as the last
        // argument; a failure goes to showError.
        new ApiClientFactory().service.getRoomChildren(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    // A new list is built rather than the old one cleared, so the adapter set
                    // below and addEntry both use the fresh list.
                    children = new ArrayList<>();
                    for (UserEntity user : users) {
                        BaseEntity child = new BaseEntity(user.getName(), false);
                        // The user's id becomes the id that addEntry sends for this child when it
                        // is checked.
                        child.setId(user.getId());
                        children.add(child);
                    }
                    ((RecyclerView) findViewById(R.id.form_details_rv_children)).setAdapter(new ChildSelectAdapter(children));
                }, error -> showError());
    }

    /** The media picked for the last tapped field: kept on its picker, counted on its label. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, a missing intent, or no picker on record leaves every
        // row untouched.
        if (requestCode != 108 || resultCode != RESULT_OK || data == null || selectedFilePicker == null) return;
        List<MediaEntity> media = (List<MediaEntity>) data.getSerializableExtra("intent_camera_media_selected");
        // The list rides on the picker's tag until onClick reads it back. A null extra stores
        // null, which drops that row's files, and the count shows 0.
        selectedFilePicker.setTag(media);
        selectedNumText.setText(String.valueOf(media == null ? 0 : media.size()));
    }

    /** The toolbar's check: the answers, then the signature's upload. */
    @Override
    public void onClick(View view) {
        // Clicks on anything other than the toolbar button go to the base activity's handler.
        if (view.getId() != R.id.toolbar_btn_right) {
            super.onClick(view);
            return;
        }
        SignatureView signature = findViewById(R.id.form_details_signature);
        // Nothing is sent until a form has loaded and the pad holds a signature.
        if (form == null || signature.isEmpty()) {
            showMessage(R.string.must_sign_signature);
            return;
        }
        JsonArray fieldsArray = new JsonArray();
        JsonArray valuesArray = new JsonArray();
        List<MediaEntity> mediaList = new ArrayList<>();
        // fieldsArray and valuesArray are filled side by side, so index i of each belongs to the
        // same row; two rows give two labels and two answers. Files from every row are merged into
        // one mediaList.
        for (View row : fieldViews) {
            fieldsArray.add(((TextView) row.findViewById(R.id.item_form_details_tv_label)).getText().toString());
            valuesArray.add(((EditText) row.findViewById(R.id.item_form_details_edt_value)).getText().toString());
            Object files = row.findViewById(R.id.item_form_details_cl_files).getTag();
            if (files != null) mediaList.addAll((List<MediaEntity>) files);
        }
        showLoading();
        // The signature is uploaded first; the answers and files travel inside the callback until
        // its URL is known.
        Bitmap bitmap = signature.getSignaturePad().getSignatureBitmap();
        ApiHelper.INSTANCE.uploadImage(this, bitmap, new FormMediaUploadCallback(bitmap, this, mediaList, fieldsArray, valuesArray));
    }

    /** The signature is uploaded (url, null when it failed): the files go next, then the entry. */
    public void onMediaUploaded(String url, List<MediaEntity> mediaList, JsonArray fieldsArray, JsonArray valuesArray) {
        // A null URL stops the chain with the media error, so no entry is added.
        if (url == null) {
            hideLoading();
            showMessage(R.string.injury_report_media_fails);
            return;
        }
        // With no files, the entry is added at once with an empty media URL.
        if (mediaList.isEmpty()) {
            addEntry(url, "", fieldsArray, valuesArray);
            return;
        }
        new FileHelper().uploadMedia(this, mediaList, new UploadResultReceiver.ResultListener() {
            @Override
            public void onResult(int resultCode, Bundle data) {
                // A result code of 200 returns without acting, so only other codes reach the
                // checks below.
                if (resultCode == 200) return;
                // A missing bundle or a false success flag ends with the media error. Otherwise
                // the URL under intent_upload_service_media_url goes into the entry.
                if (data == null || !data.getBoolean("intent_upload_service_success")) {
                    hideLoading();
                    showMessage(R.string.injury_report_media_fails);
                } else {
                    addEntry(url, data.getString("intent_upload_service_media_url"), fieldsArray, valuesArray);
                }
            }
        }, form.getId(), "forms", true);
    }

    /**
     * Builds and sends the entry from the checked children's ids, both URLs and the paired field
     * and value arrays. FormDetailsCallback 2 receives the result and FormDetailsCallback 3
     * receives the error.
     */
    void addEntry(String signatureUrl, String mediaUrl, JsonArray fieldsArray, JsonArray valuesArray) {
        JsonArray childIds = new JsonArray();
        // Only checked children are sent; if none is checked, Children is an empty array.
        for (BaseEntity child : children) {
            if (child.isChecked()) childIds.add(child.getId());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("Token", UserSession.getToken());
        entry.addProperty("UserId", UserSession.getUserId());
        entry.addProperty("CentreId", UserSession.getCentreId());
        // form is non-null here, because onClick starts the chain only after it has loaded.
        entry.addProperty("FormId", form.getId());
        entry.addProperty("Signature", signatureUrl);
        entry.addProperty("MediaUrl", mediaUrl);
        entry.add("Children", childIds);
        entry.add("Fields", fieldsArray);
        entry.add("Values", valuesArray);
        JsonObject body = new JsonObject();
        body.add("form", entry);
        new ApiClientFactory().rxService.addFormEntry(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FormDetailsCallback(presenter, 2), new FormDetailsCallback(presenter, 3));
    }

    @Override
    public void onEntryAdded(boolean success) {
        showMessage(success ? R.string.form_entry_added : R.string.err_form_entry_add);
        // Only success closes the screen; on failure the filled form stays in place.
        if (success) finish();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_form_entry_add);
    }
}
