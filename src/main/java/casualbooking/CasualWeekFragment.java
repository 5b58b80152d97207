/*
 * Shows one casual week's date range in a fragment page. The pager adapter supplies the week as a
 * serialized ChildGoalEntity argument. bindViewData formats its start and end dates into a text
 * view. The view is found through a lookup cache that is emptied whenever the view is destroyed.
 */
package casualbooking;

import android.view.View;

import au.com.dortelio.entity.ChildGoalEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomTextView;

import app.adapter.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.service.ResourceIds;

import app.attendance.report.TextFormatter;

public final class CasualWeekFragment extends BaseFragment {

    /**
     * Only successful lookups are stored, so an id that is not found is looked up again on every
     * call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view hierarchy, so clearing stops them from
        // being returned after the view is recreated.
        viewCache.clear();
    }

    @Override
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            view = root == null ? null : root.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_casaul_week;
    }

    @Override
    public void bindViewData() {
        // requireArguments throws if the fragment has no arguments. A missing week entry instead
        // leaves the text view unset.
        ChildGoalEntity result = (ChildGoalEntity) requireArguments().getSerializable("BUNDLE_CASUAL_WEEK");
        if (result == null) {
            return;
        }
        // The start and end dates go into the pattern "%s - %s", so the text reads as start, dash,
        // end.
        TextFormatter.setFormattedText(new Object[]{result.getStartDate(), result.getEndDate()}, 2, "%s - %s", "format(format, *args)", (CustomTextView) findCachedViewById(ResourceIds.casual_week_tv));
    }
}
