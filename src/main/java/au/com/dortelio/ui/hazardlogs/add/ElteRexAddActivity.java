/*
 * Collects a new hazard log and posts it. onActivityResult swaps in the photos or tagged staff
 * that the pickers return. onClick checks the two required fields, then either saves at once or
 * first uploads the photos through FileHelper behind a progress dialog and saves with the returned
 * media URL. save builds the JSON body from the trimmed field text and the session, and sends it
 * off the main thread. HazardLogAddConsumer kinds 0 and 1 hand the outcome to the presenter, and
 * onAdded and showError are the view calls through which results come back.
 */
package au.com.dortelio.ui.hazardlogs.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClientFactory;
import app.hazardlogs.add.HazardLogAddConsumer;
import app.hazardlogs.add.HazardLogAddPresenter;
import app.hazardlogs.add.HazardLogAddView;
import app.hazardlogs.add.HazardLogClickListener;
import app.hazardlogs.add.HazardLogDismissListener;
import app.upload.UploadResultReceiver;
import app.util.FileHelper;
import app.util.UserSession;
import app.widget.ConfirmDialog;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * A new hazard log: the day, the hazard and what was done, photos (media editor, request 108) and
 * the staff tagged (request 112). The toolbar's check saves it, after uploading the photos.
 */
public final class ElteRexAddActivity extends BaseActivity implements HazardLogAddView {

    /**
     * Attached in initData before any request, so the consumers built in save reach this view
     * through it.
     */
    public final HazardLogAddPresenter presenter = new HazardLogAddPresenter();
    /**
     * Replaced as a whole by each picker result. While it is empty, a save skips the upload.
     */
    public ArrayList<MediaEntity> selectedMedia = new ArrayList<>();
    public ArrayList<UserEntity> taggedPeople = new ArrayList<>();
    /**
     * A new dialog is made for each save that has photos; the upload callback updates and
     * dismisses it.
     */
    public ConfirmDialog uploadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elte_rex_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_hazard_log_add);
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        // The three inputs share one listener class, told apart by kind 0, 1 and 2.
        findViewById(R.id.elte_rex_add_edt_date).setOnClickListener(new HazardLogClickListener(this, 0));
        findViewById(R.id.elte_rex_add_btn_media).setOnClickListener(new HazardLogClickListener(this, 1));
        findViewById(R.id.elte_rex_add_btn_tag).setOnClickListener(new HazardLogClickListener(this, 2));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data keeps the current selection.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 108) {
            // The returned list replaces the selection rather than adding to it, so the editor's
            // list is the whole new set.
            selectedMedia = new ArrayList<>((ArrayList<MediaEntity>) data.getSerializableExtra("intent_injury_media"));
        } else if (requestCode == 112) {
            taggedPeople = new ArrayList<>((ArrayList<UserEntity>) data.getSerializableExtra("intent_tag_people"));
        }
    }

    /** The toolbar's check saves the log; the day and the hazard are required. */
    @Override
    public void onClick(View view) {
        // Every view other than the toolbar's check goes to the base class's handler.
        if (view.getId() != R.id.toolbar_btn_right) {
            super.onClick(view);
            return;
        }
        // text() trims, so a field holding only spaces counts as empty and blocks the save.
        if (text(R.id.elte_rex_add_edt_date).isEmpty() || text(R.id.elte_rex_add_edt_hazard).isEmpty()) {
            showMessage(R.string.hazard_log_required);
            return;
        }
        // With no photos the log is saved at once with an empty MediaUrl, and no dialog is shown.
        if (selectedMedia.isEmpty()) {
            save("");
            return;
        }
        uploadDialog = new ConfirmDialog();
        // The dialog's button hands the dialog to the shared HazardLogDismissListener.
        uploadDialog.listener = (dialog, which) -> HazardLogDismissListener.instance.onDismiss(dialog);
        uploadDialog.show(getSupportFragmentManager(), "");
        new FileHelper().uploadMedia(this, selectedMedia, new UploadResultReceiver.ResultListener() {
            @Override
            public void onResult(int resultCode, Bundle data) {
                // A code of 200 with data only moves the progress bar, and 200 without data is
                // ignored. Any other code ends the upload: the success flag then chooses between
                // saving with the URL and an error message.
                if (resultCode == 200 && data != null) {
                    uploadDialog.setProgress(data.getInt("intent_upload_service_progress"));
                } else if (resultCode != 200) {
                    // dismissAllowingStateLoss does not throw if the result arrives after the
                    // Activity's state was saved.
                    uploadDialog.dismissAllowingStateLoss();
                    if (data == null || !data.getBoolean("intent_upload_service_success")) {
                        showMessage(R.string.injury_report_media_fails);
                    } else {
                        save(data.getString("intent_upload_service_media_url"));
                    }
                }
            }
        }, UserSession.getCentreId(), "", true);
    }

    /**
     * Both the required-field check and the payload read through this, so the stored text has no
     * outer spaces.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * mediaUrl is "" when there were no photos, otherwise the URL the upload returned.
     */
    void save(String mediaUrl) {
        JsonArray staff = new JsonArray();
        // Only the tagged users' ids are sent.
        for (UserEntity user : taggedPeople) staff.add(user.getId());
        JsonObject hazard = new JsonObject();
        hazard.addProperty("Token", UserSession.getToken());
        hazard.addProperty("UserId", UserSession.getUserId());
        hazard.addProperty("CentreId", UserSession.getCentreId());
        hazard.addProperty("Date", text(R.id.elte_rex_add_edt_date));
        hazard.addProperty("Hazard", text(R.id.elte_rex_add_edt_hazard));
        hazard.addProperty("Title", text(R.id.elte_rex_add_edt_hazard)); // the hazard logs' list shows it
        hazard.addProperty("Action", text(R.id.elte_rex_add_edt_action));
        hazard.addProperty("MediaUrl", mediaUrl);
        hazard.add("TaggedStaff", staff);
        JsonObject body = new JsonObject();
        // The server takes the log wrapped under a "hazard" key.
        body.add("hazard", hazard);
        // onAdded hides this loading state again.
        showLoading();
        // The request runs on the io scheduler and the results come back on the main thread, so
        // the consumers can touch views.
        new ApiClientFactory().rxService.addHazardLog(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HazardLogAddConsumer(presenter, 0), new HazardLogAddConsumer(presenter, 1));
    }

    @Override
    public void onAdded(boolean added) {
        hideLoading();
        showMessage(added ? R.string.hazard_log_added : R.string.err_hazard_log_add);
        // The screen finishes only on success; after a failure the entered text stays for another
        // try.
        if (added) finish();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_hazard_log_add);
    }
}
