package app.ui.boardcard;

import android.content.DialogInterface;

import app.checklist.ChecklistFragment;

import au.com.dortelio.services.FileUploadService;

/** The upload dialog's cancel: the running upload is marked cancelled, so its result is not saved. */
public final class SignatureChangeListener implements DialogInterface.OnClickListener {
    public final ChecklistFragment fragment;

    public SignatureChangeListener(ChecklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.uploadCancelled = true;
        FileUploadService.isCancelled = true;
        fragment.hideProgress();
    }
}
