package au.com.dortelio.ui.waitlist;

import android.os.Bundle;

import app.waitlist.WaitListFragment;
import app.waitlist.WaitListPresenter;
import app.waitlist.WaitListView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

/**
 * The wait-list enquiry: step 1 (WaitListFragment), step 2 (children and days) and step 3
 * (comment and submit) follow one another in the container; the submit's answer comes back here.
 */
public final class WaitListActivity extends BaseActivity implements WaitListView {

    private final WaitListPresenter presenter = new WaitListPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        if (savedInstanceState == null) showFragment(new WaitListFragment(), false);
    }

    public WaitListPresenter presenter() {
        return presenter;
    }

    @Override
    public void setAddedToWaitList(boolean added) {
        showMessage(added ? R.string.added_to_waitlist : R.string.err_waitlist);
        if (added) finish();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_waitlist);
    }
}
