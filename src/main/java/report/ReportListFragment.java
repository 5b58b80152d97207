/*
 * Base screen for report lists, parameterised by the view and presenter types of the MVP base
 * fragment. setupView looks up each widget of fragment_report through findCachedViewById and
 * stores it in a field. It then starts the refresh indicator, hides the filter spinner unless the
 * tablet marker is found, and configures the list. It also wires the sytalio button and text to
 * SytalioClickListener. setRooms later fills the room spinner and routes selections to the
 * onRoomSelectionChanged hook. Each getter throws until its field is set, so setupView must run
 * first, and the view cache is emptied when the view is destroyed.
 */
package report;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomImageButton;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;
import au.com.dortelio.ui.view.swipelistview.SwipeListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BaseMvpFragment;
import decoration.LineDividerDecoration;
import app.base.BasePresenter;
import app.base.BaseView;
import app.service.ResourceIds;
import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReportListFragment<T extends BaseView, M extends BasePresenter<T>> extends BaseMvpFragment<T, M> {
    /**
     * The widget fields are public so that SytalioClickListener can read sytalioTimeButton
     * directly. Each one is null until setupView assigns it.
     */
    public Spinner filterSpinner;
    public LinearLayout filterLayout;
    public ImageView sytalioTimeButton;
    public LinearLayout sytalioTimeLayout;
    public TextView sytalioText;
    public Spinner roomSpinner;
    /**
     * Set only by setRooms with a non-null list. Until then getRooms throws.
     */
    public List<RoomEntity> rooms;
    public SwipeListView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Maps a view id to the view found under the fragment's root. It is filled lazily by
     * findCachedViewById and emptied in onDestroyView, so views from a destroyed hierarchy are not
     * handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final int ZERO_FLAG;

    static {
        ZERO_FLAG = 0;
    }

    /**
     * A null list returns at once and leaves the previous rooms and spinner untouched. Otherwise
     * the list is kept, and the spinner is handed to DialogHelper along with defaultRoom and a
     * listener.
     */
    public final void setRooms(List<RoomEntity> rooms, int defaultRoom) {
        if (rooms == null) {
            return;
        }
        this.rooms = rooms;
        DialogHelper.Companion.setUpRoomSpinner(getBaseActivity(), getRoomSpinner(), rooms, defaultRoom, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(adapterView, "adapterView");
                Intrinsics.checkNotNullParameter(view, "view");
                // Every selection reports false to the hook, so subclasses see the same flag value
                // for each room change made here.
                onRoomSelectionChanged(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Intrinsics.checkNotNullParameter(adapterView, "adapterView");
            }
        });
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onRoomSelectionChanged(boolean isSchoolAge) {
    }

    @Override
    public View findCachedViewById(int id) {
        View findViewById;
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        View root = getView();
        if (view != null || root == null || (findViewById = root.findViewById(id)) == null) {
            return view;
        }
        map.put(id, findViewById);
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public void setupView() {
        SwipeListView recycle_view = (SwipeListView) findCachedViewById(ResourceIds.report_list_recycler_view);
        Intrinsics.checkNotNullExpressionValue(recycle_view, "report_list_recycler_view");
        this.recyclerView = recycle_view;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(ResourceIds.report_list_refresh_layout);
        Intrinsics.checkNotNullExpressionValue(refreshLayout, "report_list_refresh_layout");
        this.refreshLayout = refreshLayout;
        CustomTextView tvSytalio = (CustomTextView) findCachedViewById(ResourceIds.report_list_edt_sytalio);
        Intrinsics.checkNotNullExpressionValue(tvSytalio, "report_list_edt_sytalio");
        this.sytalioText = tvSytalio;
        CustomImageButton imvSytalioTime = (CustomImageButton) findCachedViewById(ResourceIds.report_list_btn_sytalio_time);
        Intrinsics.checkNotNullExpressionValue(imvSytalioTime, "report_list_btn_sytalio_time");
        this.sytalioTimeButton = imvSytalioTime;
        LinearLayout llSytalioTime = (LinearLayout) findCachedViewById(ResourceIds.report_list_ll_sytalio_time);
        Intrinsics.checkNotNullExpressionValue(llSytalioTime, "report_list_ll_sytalio_time");
        this.sytalioTimeLayout = llSytalioTime;
        Spinner spnRoom = (Spinner) findCachedViewById(ResourceIds.report_list_spn_room);
        Intrinsics.checkNotNullExpressionValue(spnRoom, "report_list_spn_room");
        this.roomSpinner = spnRoom;
        Spinner spnFilter = (Spinner) findCachedViewById(ResourceIds.report_list_spn_filter);
        Intrinsics.checkNotNullExpressionValue(spnFilter, "report_list_spn_filter");
        this.filterSpinner = spnFilter;
        LinearLayout llFilter = (LinearLayout) findCachedViewById(ResourceIds.report_list_ll_filter);
        Intrinsics.checkNotNullExpressionValue(llFilter, "report_list_ll_filter");
        this.filterLayout = llFilter;
        // The pull gesture is switched off while the indicator is shown as refreshing straight
        // away.
        getRefreshLayout().setEnabled(false);
        getRefreshLayout().setRefreshing(true);
        // The filter spinner is only shown on tablet layouts
        View inflate = LayoutInflater.from(getBaseActivity()).inflate(R.layout.layout_tablet, null);
        // The inflated layout_tablet view is used only for this check and then discarded. The
        // spinner is hidden when no view with id layout_tablet is inside it.
        if ((inflate.findViewById(R.id.layout_tablet) != null ? 1 : 0) == 0) {
            getFilterSpinner().setVisibility(View.GONE);
        }
        // filterLayout was assigned just above, so this branch is taken. The throw after it is
        // reached only if that field were null.
        LinearLayout llFilter2 = this.filterLayout;
        if (llFilter2 != null) {
            llFilter2.setVisibility(View.VISIBLE);
            BaseActivity activity = getBaseActivity();
            SwipeListView listView = getRecyclerView();
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);
            // The list uses a vertical, non-reversed layout manager and a line divider between
            // rows.
            listView.setHasFixedSize(true);
            listView.setLayoutManager(layoutManager);
            listView.addItemDecoration(new LineDividerDecoration(activity, R.drawable.divider_line));
            ((CustomImageButton) findCachedViewById(ResourceIds.report_list_btn_sytalio_time)).setOnClickListener(new SytalioClickListener(this, 0));
            ((CustomTextView) findCachedViewById(ResourceIds.report_list_edt_sytalio)).setOnClickListener(new SytalioClickListener(this, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llFilter");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so the next view hierarchy starts with an empty
        // cache.
        clearFindViewByIdCache();
    }

    /**
     * This getter and the ones below return their field, or throw Kotlin's
     * UninitializedPropertyAccessException while it is still null.
     */
    public final LinearLayout getSytalioTimeLayout() {
        LinearLayout linearLayout = this.sytalioTimeLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llSytalioTime");
        throw null;
    }

    /**
     * Throws until setRooms has been called with a non-null list, even after setupView.
     */
    public final List<RoomEntity> getRooms() {
        List<RoomEntity> list = this.rooms;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRooms");
        throw null;
    }

    public final SwipeListView getRecyclerView() {
        SwipeListView swipeListView = this.recyclerView;
        if (swipeListView != null) {
            return swipeListView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    public final SwipeRefreshLayout getRefreshLayout() {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            return swipeRefreshLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        throw null;
    }

    public final Spinner getFilterSpinner() {
        Spinner spinner = this.filterSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spnFilter");
        throw null;
    }

    public final Spinner getRoomSpinner() {
        Spinner spinner = this.roomSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spnRoom");
        throw null;
    }

    /**
     * Used by both sytalio listeners. It throws if called before setupView.
     */
    public final TextView getSytalioText() {
        TextView textView = this.sytalioText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvSytalio");
        throw null;
    }
}
