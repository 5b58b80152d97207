package app.ui.click;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.injury.InjuryDetailFragment;
import app.util.DialogHelper;

import au.com.dortelio.entity.BaseEntity;

/**
 * The parent's acknowledgement date: a tap opens the date picker, which writes the day into the
 * field. A row's check box (a form's children): the tap ticks or unticks its entity.
 */
public final class ClickListener implements View.OnClickListener {
    public final InjuryDetailFragment fragment;
    public final BaseEntity entity;

    public ClickListener(InjuryDetailFragment fragment) {
        this.fragment = fragment;
        this.entity = null;
    }

    public ClickListener(BaseEntity entity) {
        this.fragment = null;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (entity != null) {
            entity.setChecked(((CheckBox) view).isChecked());
            return;
        }
        DialogHelper.showDatePicker(fragment.getBaseActivity(), (EditText) view, null, null, true, false, false, null);
    }
}
