/*
 * Listens for upload service results on the program detail screen. A null bundle shows a failure
 * message. Progress results update the loading dialog. A finished result either reports failure,
 * or stops when the upload was cancelled, or saves the evaluation with the uploaded media URL and
 * the evaluation field's text through the activity's presenter. The finished paths close the
 * upload dialog afterwards. The cancel flag it checks is the one that UploadResetListener sets
 * when a dialog is dismissed.
 */
package app.clicks;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.view.CustomEditText;

import app.service.ResourceIds;
import app.upload.UploadResultReceiver;
import app.widget.ConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUploadCallback implements UploadResultReceiver.ResultListener {
    public final ProgramDetailActivity activity;
    public final ProgramEntity.Program program;

    public MediaUploadCallback(ProgramDetailActivity programDetailActivity, ProgramEntity.Program program) {
        activity = programDetailActivity;
        this.program = program;
    }

    // 200 reports upload progress, 201 reports the finished upload.
    @Override
    public void onResult(int resultCode, Bundle data) {
        // A missing bundle shows the failure message whatever the result code is, and it does not
        // close the upload dialog.
        if (data == null) {
            activity.showMessage(R.string.injury_report_media_fails);
            return;
        }
        Editable text = null;
        if (resultCode != 200) {
            if (resultCode != 201) {
                // Any code other than 200 or 201 is ignored.
                return;
            }
            if (data.getBoolean("intent_upload_service_success")) {
                // The upload finished but was cancelled, so the dialog is closed and no evaluation
                // is saved.
                if (FileUploadService.isCancelled) {
                    ProgramDetailActivity.dismissUploadDialog(activity);
                    return;
                }
                String movieUrl = data.getString("intent_upload_service_media_url");
                if (movieUrl == null) {
                    // A missing URL becomes "", and saveEvaluation then leaves the media key out
                    // of the request.
                    movieUrl = "";
                }
                EvaluationPresenter presenter = activity.getPresenter();
                BaseEntity ent = activity.mProgram;
                if (ent == null) {
                    // mProgram must be set before a finished upload arrives, or this throws.
                    Intrinsics.throwUninitializedPropertyAccessException("mProgram");
                    throw null;
                }
                String stringId = ent.getId();
                String categoryId = program.getCategoryId();
                String groupTitle = program.getGroupTitle();
                View view = activity.mEvaluationView;
                // If the evaluation view or its field is missing, text stays null. String.valueOf
                // then sends the literal string "null" as the evaluation.
                if (view != null) {
                    CustomEditText customEditText = view.findViewById(ResourceIds.dialog_program_evaluation_edt);
                    if (customEditText != null) {
                        text = customEditText.getText();
                    }
                }
                // The program's group title is passed as the programType argument, which
                // saveEvaluation sends under "Day".
                presenter.saveEvaluation(stringId, categoryId,
                        groupTitle,
                        String.valueOf(text),
                        movieUrl);
                ProgramDetailActivity.dismissUploadDialog(activity);
                return;
            }
            activity.showMessage(R.string.injury_report_media_fails);
            ProgramDetailActivity.dismissUploadDialog(activity);
            return;
        }
        int progress = data.getInt("intent_upload_service_progress");
        ConfirmDialog confirmDialog = activity.mLoadingView;
        if (confirmDialog == null) {
            // mLoadingView must be set up before any progress result arrives, or this throws.
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            throw null;
        }
        confirmDialog.setProgress(progress);
    }
}
