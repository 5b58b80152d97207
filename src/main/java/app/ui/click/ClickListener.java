package app.ui.click;

import android.view.View;
import android.widget.EditText;

import app.injury.InjuryDetailFragment;
import app.util.DialogHelper;

/**
 * The parent's acknowledgement date: a tap opens the date picker, which writes the day into the field.
 */
public final class ClickListener implements View.OnClickListener {
    public final InjuryDetailFragment fragment;

    public ClickListener(InjuryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showDatePicker(fragment.getBaseActivity(), (EditText) view, null, null, true, false, false, null);
    }
}
