package app.waitlist;

import android.view.View;
import android.widget.TextView;

import app.adapter.BaseFragment;
import app.clicks.ActionClickListener;

import au.com.dortelio.littletikes.R;

/**
 * Step 1 of the wait-list enquiry: the parent's name, phone, email and relationship. Its OK button
 * (wait_list_step_1_btn_ok) takes app.clicks.ActionClickListener(this), which checks the fields
 * and opens step 2.
 */
public final class WaitListFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_list_step_1;
    }

    @Override
    public void setupToolbar() {
        ((TextView) findCachedViewById(R.id.toolbar_txt_title)).setText(R.string.title_wait_list);
        findCachedViewById(R.id.toolbar_btn_left).setOnClickListener(getBaseActivity());
        findCachedViewById(R.id.wait_list_step_1_btn_ok).setOnClickListener(new ActionClickListener(this));
    }
}
