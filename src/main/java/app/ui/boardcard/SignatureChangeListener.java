package app.ui.boardcard;

import android.content.DialogInterface;

import app.checklist.ChecklistFragment;
import app.signature.ParentSignatureListener;

import au.com.dortelio.services.FileUploadService;

/** The upload dialog's cancel: the running upload is marked cancelled, so its result is not saved. */
public final class SignatureChangeListener implements DialogInterface.OnClickListener {
    public final ChecklistFragment fragment;
    public final ParentSignatureListener parent;

    public SignatureChangeListener(ChecklistFragment fragment) {
        this.fragment = fragment;
        this.parent = null;
    }

    /** The incident report's parent acknowledgement: the cancel closes its progress dialog. */
    public SignatureChangeListener(ParentSignatureListener parent) {
        this.fragment = null;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent != null) {
            FileUploadService.isCancelled = true;
            parent.dismissConfirmDialog();
            return;
        }
        fragment.uploadCancelled = true;
        FileUploadService.isCancelled = true;
        fragment.hideProgress();
    }
}
