/*
 * One checked-change listener is shared by six screens. Each constructor fixes kind from the
 * owner's type, and onCheckedChanged casts owner back according to that kind. Kinds 0 and 2 show a
 * medication-name field when checked, and turn on medication selection only when at least two
 * stored reports exist. Kind 1 toggles a recurring field and kind 3 forwards to the activity. Kind
 * 4 shows a message, and kind 5 manages the poll's "other" input together with its radio group.
 */
package app.attendance;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.service.ResourceIds;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.medicationform.MedicationFormActivity;
import au.com.dortelio.ui.parentsignchildrenin.MibeNoChildrenInActivity;
import au.com.dortelio.ui.reflections.addreflection.ReflectionActivity;
import au.com.dortelio.ui.upload.UploadActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.postview.PostView;

import java.util.ArrayList;
import java.util.Collection;

public final class OptionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Typed as Object, so each cast in onCheckedChanged is correct only because every constructor
     * sets kind and owner together.
     */
    public final Object owner;

    /**
     * Ranges from 0 to 5. Kind 5 is handled by the default branch.
     */
    public final int kind;

    public OptionCheckedChangeListener(AttendanceModeActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public OptionCheckedChangeListener(MedicationFormActivity owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public OptionCheckedChangeListener(MibeNoChildrenInActivity owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public OptionCheckedChangeListener(ReflectionActivity owner) {
        this.kind = 3;
        this.owner = owner;
    }

    public OptionCheckedChangeListener(UploadActivity owner) {
        this.kind = 4;
        this.owner = owner;
    }

    public OptionCheckedChangeListener(PostView owner) {
        this.kind = 5;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays null unless kind 0 or 2 reads the size of the reports list.
        Integer valueOf = null;

        switch (this.kind) {
            case 0: {
                AttendanceModeActivity attendanceModeActivity = (AttendanceModeActivity) this.owner;
                // If checked, the field is shown, and when appPreferences holds a non-empty
                // reports list of size two or more, selection is turned on and the method returns.
                // For example, 3 reports give true, 1 report gives false, and unchecked hides the
                // field and gives false.
                if (isChecked) {
                    ((CustomEditText) attendanceModeActivity.findCachedViewById(ResourceIds.signature_edt_medication_name)).setVisibility(View.VISIBLE);
                    AppPreferences appPreferences = attendanceModeActivity.appPreferences;
                    if (appPreferences != null) {
                        Collection collection = appPreferences.reports;
                        if (!(collection == null
                            || collection.isEmpty())
                        ) {
                            AppPreferences appPreferences2 = attendanceModeActivity.appPreferences;
                            if (appPreferences2 != null) {
                                ArrayList arrayList = appPreferences2.reports;
                                if (arrayList != null) {
                                    valueOf = Integer.valueOf(arrayList.size());
                                }
                            }
                            // The return skips the showMedicationSelection(false) call below.
                            if (valueOf.intValue() >= 2) {
                                attendanceModeActivity.showMedicationSelection(true);
                                return;
                            }
                        }
                    }
                } else {
                    ((CustomEditText) attendanceModeActivity.findCachedViewById(ResourceIds.signature_edt_medication_name)).setVisibility(View.GONE);
                }
                // Reached when unchecked, when preferences or reports are null or empty, or when
                // there is exactly one report.
                attendanceModeActivity.showMedicationSelection(false);
            }
            break;

            // The recurring field is visible exactly while the button is checked.
            case 1: {
                MedicationFormActivity medicationFormActivity = (MedicationFormActivity) this.owner;
                ((CustomEditText) medicationFormActivity.findCachedViewById(ResourceIds.medication_edt_recurring)).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
            break;

            case 2: {
                MibeNoChildrenInActivity mibeNoChildrenInActivity = (MibeNoChildrenInActivity) this.owner;

                // Same flow as kind 0, but with the parent signature field and this activity's own
                // preferences.
                if (isChecked) {
                    ((CustomEditText) mibeNoChildrenInActivity.findCachedViewById(ResourceIds.parent_signature_edt_medication_name)).setVisibility(View.VISIBLE);
                    AppPreferences appPreferences3 = mibeNoChildrenInActivity.appPreferences;
                    if (appPreferences3 != null) {
                        Collection collection2 = appPreferences3.reports;
                        if (!(collection2 == null
                            || collection2.isEmpty())
                        ) {
                            AppPreferences appPreferences4 = mibeNoChildrenInActivity.appPreferences;
                            if (appPreferences4 != null) {
                                ArrayList arrayList2 = appPreferences4.reports;
                                if (arrayList2 != null) {
                                    valueOf = Integer.valueOf(arrayList2.size());
                                }
                            }
                            if (valueOf.intValue() >= 2) {
                                mibeNoChildrenInActivity.showMedicationSelection(true);
                                return;
                            }
                        }
                    }
                } else {
                    ((CustomEditText) mibeNoChildrenInActivity.findCachedViewById(ResourceIds.parent_signature_edt_medication_name)).setVisibility(View.GONE);
                }
                mibeNoChildrenInActivity.showMedicationSelection(false);
            }
            break;

            // The activity's method gets neither the button nor the checked state.
            case 3:
                ((ReflectionActivity) this.owner).onOptionCheckedChanged();
                break;

            case 4: {
                UploadActivity uploadActivity = (UploadActivity) this.owner;
                // Checked shows comment_turned_off and unchecked shows comment_turned_on.
                uploadActivity.showMessageRes(isChecked ? R.string.comment_turned_off : R.string.comment_turned_on);
            }
            break;

            // PostView branch. The error on the "other" field is cleared on every change, whatever
            // the new state is.
            default: {
                PostView postView = (PostView) this.owner;

                ((CustomEditText) postView.findViewCached(ResourceIds.view_post_poll_edt_other)).setError(null);
                // The radio group's listener is removed before clearCheck and restored after it.
                // clearCheck notifies the group's listener, so this keeps pollCheckListener from
                // reacting to the reset.
                if (isChecked) {
                    ((CustomEditText) postView.findViewCached(ResourceIds.view_post_poll_edt_other)).requestFocus();
                    ((RadioGroup) postView.findViewCached(ResourceIds.view_post_rg_poll)).setOnCheckedChangeListener(null);
                    ((RadioGroup) postView.findViewCached(ResourceIds.view_post_rg_poll)).clearCheck();
                    ((RadioGroup) postView.findViewCached(ResourceIds.view_post_rg_poll)).setOnCheckedChangeListener(postView.pollCheckListener);
                } else {
                    ((CustomEditText) postView.findViewCached(ResourceIds.view_post_poll_edt_other)).clearFocus();
                }
            }
        }
    }
}
