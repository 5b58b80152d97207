/*
 * Shows the third step of the wait-list form. It caches view lookups by id, sets up the toolbar
 * title and back icon, and attaches an ActionClickListener to the next button.
 */
package app.waitlist;

import android.view.View;
import android.widget.ImageButton;

import app.adapter.BaseFragment;
import app.clicks.ActionClickListener;
import app.service.ResourceIds;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WaitListStep3Fragment extends BaseFragment {

    public static final int INITIAL_INDEX = 0;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears views from the destroyed hierarchy so they are not returned after re-creation.
        viewCache.clear();
    }

    /**
     * Returns a cached view or searches rootView; a null result is not cached, so it is searched
     * again later.
     */
    @Override
    public View findCachedView(int n) {
        View view;
        Map<Integer, View> map = this.viewCache;
        if ((view = map.get(n)) == null) {
            if ((view = this.rootView) != null) {
                view = view.findViewById(n);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(n, view);
            }
        }
        return view;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ImageButton toolbarImageButton = (ImageButton) this.findCachedView(ResourceIds.toolbar_btn_right);
        // INVISIBLE keeps the right button's space while hiding it.
        toolbarImageButton.setVisibility(View.INVISIBLE);
        CustomTextView toolbarTitle = (CustomTextView) this.findCachedView(ResourceIds.toolbar_txt_title);
        toolbarTitle.setText(R.string.title_step_3);
        toolbarImageButton = (ImageButton) this.findCachedView(ResourceIds.toolbar_btn_left);
        toolbarImageButton.setImageResource(R.drawable.ic_action_back);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wait_list_step_3;
    }

    @Override
    public void initViews() {
        CustomClickTextView txtNext = (CustomClickTextView) findCachedView(
                ResourceIds.wait_list_step_3_btn_next
        );
        // The button is cast without a null check, so a layout without this id fails here.
        txtNext.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void handleBackPress() {
        // Runs the base handling before the activity's back navigation.
        super.handleBackPress();
        BaseActivity baseActivity = this.getBaseActivity();
        baseActivity.onBackPressed();
    }
}
