package app.waitlist;

import android.view.View;

import au.com.dortelio.littletikes.R;

/**
 * Step 2's buttons: kind 0 (Add) shows the second child's answers, kind 1 (Next) opens step 3 with
 * the enquiry of step 1 ("waitlist_entity" in the arguments).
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
        WaitListStep3Fragment step3 = new WaitListStep3Fragment();
        step3.setArguments(fragment.getArguments());
        fragment.getBaseActivity().showFragment(step3, true);
    }
}
