/*
 * Builds the second step of the wait-list form. It looks up views through a per-fragment cache and
 * collects two rows of five weekday check boxes, suffixed _1 and _2. It fills four spinners from
 * the childAge and childGender string arrays, tints their backgrounds, and attaches click
 * listeners to the add and next buttons. setupToolbar sets the title and the back icon, and a back
 * press is passed on to the hosting activity. The cache is emptied whenever the view is destroyed,
 * so lookups after re-creation reach the new hierarchy.
 */
package app.waitlist;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;

import kotlin.collections.CollectionsKt;

import app.adapter.BaseFragment;
import app.service.ResourceIds;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class WaitListStep2Fragment extends BaseFragment {

    public static final int INITIAL_INDEX = 0;
    /**
     * Check boxes for Monday to Friday, in that order, for the _1 row; they are only set once
     * initViews has run.
     */
    public List<? extends CheckBox> dayCheckBoxesFirst;
    public List<? extends CheckBox> dayCheckBoxesSecond;

    /**
     * Maps a view id to the view found for it, so each id is searched for only once per view
     * hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Found views belong to the destroyed hierarchy, so keeping them would return stale views
        // after the view is re-created.
        viewCache.clear();
    }

    /**
     * Returns the cached view if there is one, else searches rootView by id. Only non-null results
     * are cached, so a miss while rootView is null or the id is absent is searched again on the
     * next call.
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
    public void initViews() {
        // The list index follows weekday order, Monday at 0 and Friday at 4, and the _2 list uses
        // the same order.
        this.dayCheckBoxesFirst = CollectionsKt.listOf(
                new CheckBox[]{
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_mon_1),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_tue_1),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_wed_1),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_thu_1),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_fri_1)
                }
        );
        this.dayCheckBoxesSecond = CollectionsKt.listOf(
                new CheckBox[]{
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_mon_2),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_tue_2),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_wed_2),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_thu_2),
                        (CheckBox) findCachedView(ResourceIds.wait_list_step_2_cb_day_fri_2)
                }
        );

        // Both lists are shared by the _1 and _2 spinners, so the two rows offer the same choices.
        final String[] early_years_array = getResources().getStringArray(R.array.childAge);
        final List<String> ageList = ArraysKt.toList(early_years_array);
        final String[] genderArray = getResources().getStringArray(R.array.childGender);
        final List<String> genderList = ArraysKt.toList(genderArray);
        /* Set spinner age child org 2 */
        BaseActivity context = this.getBaseActivity();

        Spinner spnAge2 = (Spinner) findCachedView(
                ResourceIds.wait_list_step_2_spn_age_2
        );
        // Throws straight away, naming the id, if the layout has no such spinner, instead of
        // failing later in setAdapter.
        Intrinsics.checkNotNullExpressionValue(spnAge2, "wait_list_step_2_spn_age_2");
        // This adapter shows item_spn_daily in the closed spinner and item_spn_input_style in the
        // drop-down; the other three spinners use these two layouts the other way round.
        ArrayAdapter<String> ageAdapter2 = new ArrayAdapter(
                context,
                R.layout.item_spn_daily,
                ageList
        );
        ageAdapter2.setDropDownViewResource(R.layout.item_spn_input_style);
        spnAge2.setAdapter(ageAdapter2);
        Drawable bgSpnAge2 = spnAge2.getBackground();
        int color = ContextCompat.getColor(context,
                R.color.colorPrimary);
        // SRC_ATOP paints colorPrimary only where the background drawable already has pixels, so
        // its shape is kept and its colour is replaced.
        bgSpnAge2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        /* Set spinner gender child org 2 */
        context = this.getBaseActivity();
        Spinner spnGender2 = (Spinner) findCachedView(
                ResourceIds.wait_list_step_2_spn_gender_2
        );
        Intrinsics.checkNotNullExpressionValue(spnGender2, "wait_list_step_2_spn_gender_2");
        ArrayAdapter<String> genderAdapter2 = new ArrayAdapter(
                context,
                R.layout.item_spn_input_style,
                genderList
        );
        genderAdapter2.setDropDownViewResource(R.layout.item_spn_daily);
        spnGender2.setAdapter(genderAdapter2);
        Drawable bgSpnGender2 = spnGender2.getBackground();
        color = ContextCompat.getColor(context,
                R.color.colorPrimary);
        bgSpnGender2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        /* Set spinner age child org 1 */
        context = this.getBaseActivity();
        Spinner spnAge1 = (Spinner) findCachedView(
                ResourceIds.wait_list_step_2_spn_age_1
        );
        Intrinsics.checkNotNullExpressionValue(spnAge1, "wait_list_step_2_spn_age_1");
        ArrayAdapter<String> ageAdapter1 = new ArrayAdapter(
                context,
                R.layout.item_spn_input_style,
                ageList
        );
        ageAdapter1.setDropDownViewResource(R.layout.item_spn_daily);
        spnAge1.setAdapter(ageAdapter1);
        Drawable bgSpnAge1 = spnAge1.getBackground();
        color = ContextCompat.getColor(context,
                R.color.colorPrimary);
        bgSpnAge1.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        /* Set spinner gender child org 1 */
        context = this.getBaseActivity();
        Spinner spnGender1 = (Spinner) findCachedView(
                ResourceIds.wait_list_step_2_spn_gender_1
        );
        Intrinsics.checkNotNullExpressionValue(spnGender1, "wait_list_step_2_spn_gender_1");
        ArrayAdapter<String> genderAdapter1 = new ArrayAdapter(
                context,
                R.layout.item_spn_input_style,
                genderList
        );
        genderAdapter1.setDropDownViewResource(R.layout.item_spn_daily);
        spnGender1.setAdapter(genderAdapter1);
        Drawable bgSpnGender1 = spnGender1.getBackground();
        color = ContextCompat.getColor(context,
                R.color.colorPrimary);
        bgSpnGender1.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        CustomClickTextView txtAdd = (CustomClickTextView) findCachedView(
                ResourceIds.wait_list_step_2_btn_add
        );
        // The integer tells the shared listener class which button was clicked: 0 for add here, 1
        // for next below.
        txtAdd.setOnClickListener(new WaitListClickListener(this, 0));


        CustomClickTextView txtNext = (CustomClickTextView) findCachedView(
                ResourceIds.wait_list_step_2_btn_next
        );
        txtNext.setOnClickListener(new WaitListClickListener(this, 1));
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ImageButton toolbarImageButton = (ImageButton) this.findCachedView(ResourceIds.toolbar_btn_right);
        // INVISIBLE hides the right button but keeps the space it takes in the toolbar layout.
        toolbarImageButton.setVisibility(View.INVISIBLE);
        CustomTextView toolbarTitle = (CustomTextView) this.findCachedView(ResourceIds.toolbar_txt_title);
        toolbarTitle.setText(R.string.title_step_2);


        // Reuses the variable for the left button, which shows the back icon.
        toolbarImageButton = (ImageButton) this.findCachedView(ResourceIds.toolbar_btn_left);
        toolbarImageButton.setImageResource(R.drawable.ic_action_back);
    }

    @Override
    public void clearViewCache() {
        // Empties the cache the same way onDestroyView does, so the next lookups search rootView
        // again.
        this.viewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wait_list_step_2;
    }

    @Override
    public void handleBackPress() {
        // Runs the base handling first, then lets the activity perform its own back navigation.
        super.handleBackPress();
        BaseActivity baseActivity = this.getBaseActivity();
        baseActivity.onBackPressed();
    }
}
