/*
 * Builds the wait-list enquiry from step 2's form and moves on to step 3. The Add kind only
 * reveals the second child's section. The Next kind reads the entity from the fragment arguments
 * and replaces its children. It then passes the entity on in a fresh Bundle under the same key, so
 * step 3 sees step 1's fields plus the children.
 */
package app.waitlist;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import au.com.dortelio.entity.WaitListEntity;
import au.com.dortelio.littletikes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2's buttons: kind 0 (Add) shows the second child's answers, kind 1 (Next) opens step 3 with
 * the enquiry of step 1 ("waitlist_entity" in the arguments) and its children: the first child's
 * days, age and gender, and the second's when it was added.
 */
public final class WaitListClickListener implements View.OnClickListener {
    public final WaitListStep2Fragment fragment;
    public final int kind;

    public WaitListClickListener(WaitListStep2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.findCachedView(R.id.wait_list_step_2_ll_child_2).setVisibility(View.VISIBLE);
            return;
        }
        // Needs the arguments to be set, because requireArguments throws when the fragment has
        // none.
        WaitListEntity entity = (WaitListEntity) fragment.requireArguments().getSerializable("waitlist_entity");
        List<WaitListEntity.Child> children = new ArrayList<>();
        children.add(child(fragment.dayCheckBoxesFirst, R.id.wait_list_step_2_spn_age_1, R.id.wait_list_step_2_spn_gender_1));
        // The second child counts only while its section is visible, so Add must have been
        // pressed; until then only one child is sent.
        if (fragment.findCachedView(R.id.wait_list_step_2_ll_child_2).getVisibility() == View.VISIBLE) {
            children.add(child(fragment.dayCheckBoxesSecond, R.id.wait_list_step_2_spn_age_2, R.id.wait_list_step_2_spn_gender_2));
        }
        entity.setChildren(children);
        Bundle arguments = new Bundle();
        arguments.putSerializable("waitlist_entity", entity);
        WaitListStep3Fragment step3 = new WaitListStep3Fragment();
        step3.setArguments(arguments);
        fragment.getBaseActivity().showFragment(step3, true);
    }

    private WaitListEntity.Child child(List<? extends CheckBox> dayBoxes, int ageId, int genderId) {
        WaitListEntity.Child child = new WaitListEntity.Child();
        child.days = new ArrayList<>();
        // Days keep the order of the check boxes and use their labels as values, so ticking the
        // first and third boxes gives those two labels in that order.
        for (CheckBox day : dayBoxes) {
            if (day.isChecked()) child.days.add(day.getText().toString());
        }
        child.age = ((Spinner) fragment.findCachedView(ageId)).getSelectedItem().toString();
        child.gender = ((Spinner) fragment.findCachedView(genderId)).getSelectedItem().toString();
        return child;
    }
}
