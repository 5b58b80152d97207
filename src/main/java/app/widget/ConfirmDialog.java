package app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import au.com.dortelio.littletikes.R;

/**
 * The upload progress dialog: a bar with the share of the upload sent, and a cancel button whose
 * click goes to the listener (the screen marks its upload cancelled).
 */
public class ConfirmDialog extends DialogFragment {
    public DialogInterface.OnClickListener listener;
    /** A loading dialog's text (in place of the upload's bar) and whether the user may dismiss it. */
    public String message;
    public boolean cancelable;
    private ProgressBar progressBar;
    private int progress;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgress(progress);
        setCancelable(cancelable);
        if (message != null) {
            return new AlertDialog.Builder(requireContext()).setMessage(message).create();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.uploading)
                .setView(progressBar)
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
