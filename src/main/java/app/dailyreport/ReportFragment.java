/*
 * Shows one room's daily report entries filtered by a meal or care item, lets staff mark that item
 * for every child at once, and sends edited entries to the server. initView builds the filter
 * spinner from feature flags and preferences, preselects an entry by the hour of day and wires the
 * listeners. loadReports enqueues a request for the selected room, and showReports either
 * refreshes the existing DailyReportAdapter or builds and attaches a new one. submitReports turns
 * the adapter items into JSON off the main thread before the presenter sends them. Views looked up
 * by id are cached in viewCache2 until the view is torn down.
 */
package app.dailyreport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.swipelistview.SwipeListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.adapter.BaseAdapter2;
import app.attendance.DismissDialogClickListener;
import app.service.ResourceIds;

import app.api.NotificationService;

import app.base.BaseView;


import app.listener.BoardItemListener;

import app.api.ApiClientFactory;

import report.ReportListFragment;

import app.util.FeatureFlags;
import app.util.PrefsHolder;
import util.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import androidx.core.content.ContextCompat;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.util.OpenHashSet;

/**
 * Acts as the presenter's view, as the listener for row clicks, and as the change listener for the
 * select-all checkbox, which resetSelectAllCheckbox attaches.
 */
public final class ReportFragment extends ReportListFragment<ReportView, CameraPresenter> implements ReportView, BoardItemListener, CompoundButton.OnCheckedChangeListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Stays null until showReports runs with update false; the methods that need it either return
     * early or throw UninitializedPropertyAccessException naming "mAdapter".
     */
    public DailyReportAdapter adapter;
    /**
     * Filled lazily by findCachedViewById and emptied in onDestroyView and clearViewCache, so
     * views from a destroyed view tree are not handed out again.
     */
    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    @Override
    public void submitReports() {
        if (this.adapter != null) {
            CameraPresenter _presenter = getPresenter();
            BaseActivity activity = getBaseActivity();
            String mealType = getFilterSpinner().getSelectedItem().toString();
            BaseAdapter2 baseAdapter = adapter;
            if (baseAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            ArrayList items = baseAdapter.adapterItems;
            Intrinsics.checkNotNullParameter(mealType, "mealType");
            // Loading is shown only when a view is attached to the presenter. The error consumer
            // (type 1) hides it again, and the success consumer (type 0) passes the built array to
            // sendReports with false.
            BaseView baseView = _presenter.view;
            if (baseView != null) {
                baseView.showLoading();
            }
            ReportJsonCallable callable = new ReportJsonCallable(activity, mealType, items);
            // build the JSON off the main thread, then send it or hide the loading state on error
            Disposable disposable = new ObservableFromCallable<>(callable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ReportResultConsumer(_presenter, 0), new ReportResultConsumer(_presenter, 1), Functions.EMPTY_ACTION);
            new OpenHashSet<>().add(disposable);
        }
    }

    @Override
    public void showReports(List<ReportEntity> reports, boolean update) {
        getRefreshLayout().setRefreshing(false);
        if (update) {
            DailyReportAdapter dailyReportAdapter = adapter;
            if (dailyReportAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            dailyReportAdapter.setItems(reports);
            dailyReportAdapter.notifyDataSetChanged();
            return;
        }
        adapter = new DailyReportAdapter(getBaseActivity(), reports, getFilterSpinner().getSelectedItem().toString(), this);
        SwipeListView swipeListView = getRecyclerView();
        DailyReportAdapter dailyReportAdapter = adapter;
        if (dailyReportAdapter != null) {
            swipeListView.setAdapter(dailyReportAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing after super drops references to the old view hierarchy, so a recreated view
        // cannot receive stale checkboxes or spinners.
        super.onDestroyView();
        viewCache2.clear();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_report;
    }

    @Override
    public View findCachedViewById(int id) {
        View root;
        Map<Integer, View> map = viewCache2;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (root = getView()) != null) {
            View found = root.findViewById(id);
            view = found;
            if (found != null) {
                map.put(Integer.valueOf(id), found);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onRoomSelectionChanged(boolean selected) {
        loadReports(false);
    }

    public final void loadReports(boolean refresh) {
        // Position 0 of the room spinner stands for all rooms and sends "all" as the room id. Any
        // other position indexes getRooms() directly, so the room list must line up with the
        // spinner entries, including index 0. For example, position 2 sends
        // getRooms().get(2).getId().
        int selectedItemPosition = getRoomSpinner().getSelectedItemPosition();
        getRefreshLayout().setRefreshing(true);
        String _roomId = selectedItemPosition != 0 ? ((RoomEntity) getRooms().get(selectedItemPosition)).getId() : "all";
        ((CheckBox) findCachedViewById(ResourceIds.report_list_cb_all)).setChecked(false);
        CameraPresenter _presenter = getPresenter();
        Intrinsics.checkNotNullParameter(_roomId, "roomId");
        // The callback is given the presenter and the refresh flag.
        ReportCallback _callback = new ReportCallback(_presenter, refresh);
        Intrinsics.checkNotNullParameter(_roomId, "roomId");
        Intrinsics.checkNotNullParameter(_callback, "callback");
        // A new ApiClientFactory is built on each load.
        NotificationService notificationService = new ApiClientFactory().service;
        Intrinsics.checkNotNullParameter("pref_centre_id", "preName");
        Intrinsics.checkNotNullParameter("", "defaultValue");
        // Centre id, user id and token each come from shared preferences. A missing preferences
        // holder or a missing key becomes "", so the request always receives non-null strings.
        SharedPreferences centrePrefs = PrefsHolder.prefs;
        String storedCentreId = centrePrefs != null ? centrePrefs.getString("pref_centre_id", "") : null;
        String centreId = storedCentreId == null ? "" : storedCentreId;

        Intrinsics.checkNotNullParameter("pref_user_id", "preName");
        Intrinsics.checkNotNullParameter("", "defaultValue");
        SharedPreferences userPrefs = PrefsHolder.prefs;
        String storedUserId = userPrefs != null ? userPrefs.getString("pref_user_id", "") : null;
        String userId = storedUserId == null ? "" : storedUserId;

        String token = "";
        Intrinsics.checkNotNullParameter("pref_user_tkn", "preName");
        Intrinsics.checkNotNullParameter("", "defaultValue");
        SharedPreferences tokenPrefs = PrefsHolder.prefs;
        String storedToken = tokenPrefs != null ? tokenPrefs.getString("pref_user_tkn", "") : null;
        if (storedToken != null) {
            token = storedToken;
        }
        // The call is enqueued and runs asynchronously; its result reaches ReportCallback through
        // ResultCallback.
        notificationService.fetchReports(centreId, _roomId, userId, token).enqueue(new ResultCallback(_callback));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
        if (this.adapter == null) {
            return;
        }
        String mealType = getFilterSpinner().getSelectedItem().toString();
        DailyReportAdapter dailyReportAdapter = this.adapter;
        if (dailyReportAdapter != null) {

            for (Object obj : dailyReportAdapter.items) {
                ReportEntity reportEntity = (ReportEntity) obj;
                String value = ((CheckBox) findCachedViewById(ResourceIds.report_list_cb_all)).isChecked() ? "yes" : "no";
                if (Intrinsics.areEqual(mealType, getString(R.string.morning_tea))) {
                    reportEntity.setMorningTea(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.lunch_1)) || Intrinsics.areEqual(mealType, getString(R.string.lunch))) {
                    reportEntity.setLunch1(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.lunch_2))) {
                    reportEntity.setLunch2(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.afternoon_tea))) {
                    reportEntity.setAfternoonTea(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.dinner))) {
                    reportEntity.setDinner(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.daily_sunscreen_am))) {
                    reportEntity.setSunScreenAm(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.daily_sunscreen_pm))) {
                    reportEntity.setSunScreenPm(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.breakfast))) {
                    reportEntity.setBreakfast(value);
                } else if (Intrinsics.areEqual(mealType, getString(R.string.late_snack))) {
                    reportEntity.setLateSnake(value);
                }
            }
            // A full redraw is needed because every row's value may have changed.
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onRoomsLoaded(boolean loaded) {
        setRooms(((ReportActivity) getBaseActivity()).rooms, getRoomSpinner().getSelectedItemPosition());
    }

    @Override
    public void initView() {
        super.initView();
        // The presenter is attached before getPresenter is used further down.
        attachPresenter(this);
        getRefreshLayout().setEnabled(true);
        // A pull to refresh calls onRefresh, which reloads with refresh true.
        getRefreshLayout().setOnRefreshListener(this);
        CameraPresenter _presenter = getPresenter();
        Context baseActivity = getBaseActivity();
        Intrinsics.checkNotNullParameter(baseActivity, "ctx");
        // The order in which entries are added fixes the spinner positions: breakfast, morning
        // tea, lunch (or lunch 1 and lunch 2), afternoon tea, late snack, dinner, water, milk,
        // bottle, sunscreen AM and PM, then insect repellent, each only when enabled.
        ArrayList<String> arrayList = new ArrayList<>();
        if (FeatureFlags.hasBreakfast()) {
            String breakfast = baseActivity.getString(R.string.breakfast);
            Intrinsics.checkNotNullExpressionValue(breakfast, "ctx.getString(R.string.breakfast)");
            arrayList.add(breakfast);
        }
        if (FeatureFlags.hasMorningTea()) {
            String morningTea = baseActivity.getString(R.string.morning_tea);
            Intrinsics.checkNotNullExpressionValue(morningTea, "ctx.getString(R.string.morning_tea)");
            arrayList.add(morningTea);
        }
        // With the lunch2 flag the list holds two lunch entries instead of the single lunch entry,
        // and the hour-based preselection below matches lunch against lunch_1.
        if (FeatureFlags.hasLunch2()) {
            String lunch1 = baseActivity.getString(R.string.lunch_1);
            Intrinsics.checkNotNullExpressionValue(lunch1, "ctx.getString(R.string.lunch_1)");
            arrayList.add(lunch1);
            String lunch2 = baseActivity.getString(R.string.lunch_2);
            Intrinsics.checkNotNullExpressionValue(lunch2, "ctx.getString(R.string.lunch_2)");
            arrayList.add(lunch2);
        } else {
            String lunch = baseActivity.getString(R.string.lunch);
            Intrinsics.checkNotNullExpressionValue(lunch, "ctx.getString(R.string.lunch)");
            arrayList.add(lunch);
        }
        if (FeatureFlags.hasAfternoonTea()) {
            String afternoonTea = baseActivity.getString(R.string.afternoon_tea);
            Intrinsics.checkNotNullExpressionValue(afternoonTea, "ctx.getString(R.string.afternoon_tea)");
            arrayList.add(afternoonTea);
        }
        if (FeatureFlags.hasLateSnack()) {
            String lateSnack = baseActivity.getString(R.string.late_snack);
            Intrinsics.checkNotNullExpressionValue(lateSnack, "ctx.getString(R.string.late_snack)");
            arrayList.add(lateSnack);
        }
        if (FeatureFlags.hasDinner()) {
            String dinner = baseActivity.getString(R.string.dinner);
            Intrinsics.checkNotNullExpressionValue(dinner, "ctx.getString(R.string.dinner)");
            arrayList.add(dinner);
        }
        if (FeatureFlags.hasWater()) {
            String water = baseActivity.getString(R.string.water);
            Intrinsics.checkNotNullExpressionValue(water, "ctx.getString(R.string.water)");
            arrayList.add(water);
        }
        if (FeatureFlags.hasMilk()) {
            String milk = baseActivity.getString(R.string.milk);
            Intrinsics.checkNotNullExpressionValue(milk, "ctx.getString(R.string.milk)");
            arrayList.add(milk);
        }
        if (FeatureFlags.hasBottle()) {
            String dailyBottle = baseActivity.getString(R.string.daily_bottle);
            Intrinsics.checkNotNullExpressionValue(dailyBottle, "ctx.getString(R.string.daily_bottle)");
            arrayList.add(dailyBottle);
        }
        // The sunscreen pair appears only when this preference is true; a missing preferences
        // holder counts as false.
        String sunscreenKey = "PREF_CONFIG_DAILY_SHOW_SUNSCREEN";
        Intrinsics.checkNotNullParameter(sunscreenKey, "preName");
        SharedPreferences sunscreenPrefs = PrefsHolder.prefs;
        boolean showSunscreen = false;
        if (sunscreenPrefs != null) {
            Intrinsics.checkNotNull(sunscreenPrefs);
            showSunscreen = sunscreenPrefs.getBoolean(sunscreenKey, false);
        }
        if (showSunscreen) {
            String sunscreenAm = baseActivity.getString(R.string.daily_sunscreen_am);
            Intrinsics.checkNotNullExpressionValue(sunscreenAm, "ctx.getString(R.string.daily_sunscreen_am)");
            arrayList.add(sunscreenAm);
            String sunscreenPm = baseActivity.getString(R.string.daily_sunscreen_pm);
            Intrinsics.checkNotNullExpressionValue(sunscreenPm, "ctx.getString(R.string.daily_sunscreen_pm)");
            arrayList.add(sunscreenPm);
        }

        // Insect repellent is shown by default and hidden only when this preference is true.
        String insectRepellentKey = "PREF_CONFIG_HIDE_INSECT_REPELLENT";
        Intrinsics.checkNotNullParameter(insectRepellentKey, "preName");
        SharedPreferences insectRepellentPrefs = PrefsHolder.prefs;
        boolean hideInsectRepellent = false;
        if (insectRepellentPrefs != null) {
            Intrinsics.checkNotNull(insectRepellentPrefs);
            hideInsectRepellent = insectRepellentPrefs.getBoolean(insectRepellentKey, false);
        }
        if (!hideInsectRepellent) {
            String insectRepellent = baseActivity.getString(R.string.report_insect_repellent);
            Intrinsics.checkNotNullExpressionValue(insectRepellent, "ctx.getString(R.string.report_insect_repellent)");
            arrayList.add(insectRepellent);
        }
        getFilterSpinner().setVisibility(View.VISIBLE);
        BaseActivity activity = getBaseActivity();
        Spinner filterSpinner = getFilterSpinner();
        Intrinsics.checkNotNullParameter(activity, "ctx");
        Intrinsics.checkNotNullParameter(filterSpinner, "spinner");
        Intrinsics.checkNotNullParameter(arrayList, "item");
        // Each entry is rendered with item_spn_daily.
        filterSpinner.setAdapter(new ArrayAdapter(activity, R.layout.item_spn_daily, arrayList));
        Drawable background = filterSpinner.getBackground();
        // Tints the spinner background with the primary color; the room spinner below gets the
        // same tint.
        background.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hourOfTheDay = calendar.get(Calendar.HOUR_OF_DAY);

        // preselect the meal that fits the current time of day
        int suggestedMeal = R.string.breakfast;
        // Checked in order, so the first matching bound wins: hour 7 gives breakfast, 9 gives
        // morning tea and 12 gives lunch. From hour 14 on, the afternoon tea, late snack and
        // dinner preferences are read, not the FeatureFlags used to build the list.
        if (hourOfTheDay < 8) {
            suggestedMeal = R.string.breakfast;
        } else if (hourOfTheDay < 11) {
            suggestedMeal = R.string.morning_tea;
        } else if (hourOfTheDay < 14) {
            suggestedMeal = R.string.lunch;
        } else {
            String afternoonTeaKey = "PREF_CONFIG_SHOW_AFTERNOON_TEA";
            Intrinsics.checkNotNullParameter(afternoonTeaKey, "preName");
            SharedPreferences afternoonTeaPrefs = PrefsHolder.prefs;
            boolean showAfternoonTea = false;
            if (afternoonTeaPrefs != null) {
                Intrinsics.checkNotNull(afternoonTeaPrefs);
                showAfternoonTea = afternoonTeaPrefs.getBoolean(afternoonTeaKey, false);
            }
            // At hour 15 with afternoon tea enabled the choice is afternoon tea. At hour 17 with
            // late snack enabled it is late snack. At hour 19 with dinner enabled it is dinner.
            if (showAfternoonTea && hourOfTheDay < 16) {
                suggestedMeal = R.string.afternoon_tea;
            } else {
                String lateSnackKey = "PREF_CONFIG_SHOW_LATE_SNACK";
                Intrinsics.checkNotNullParameter(lateSnackKey, "preName");
                SharedPreferences lateSnackPrefs = PrefsHolder.prefs;
                boolean showLateSnack = false;
                if (lateSnackPrefs != null) {
                    Intrinsics.checkNotNull(lateSnackPrefs);
                    showLateSnack = lateSnackPrefs.getBoolean(lateSnackKey, false);
                }
                if (showLateSnack && hourOfTheDay < 18) {
                    suggestedMeal = R.string.late_snack;
                } else {
                    String dinnerKey = "PREF_CONFIG_SHOW_DINNER";
                    Intrinsics.checkNotNullParameter(dinnerKey, "preName");
                    SharedPreferences dinnerPrefs = PrefsHolder.prefs;
                    boolean showDinner = false;
                    if (dinnerPrefs != null) {
                        Intrinsics.checkNotNull(dinnerPrefs);
                        showDinner = dinnerPrefs.getBoolean(dinnerKey, false);
                    }
                    // When none of these later branches applies, for example hour 15 with all
                    // three preferences off, suggestedMeal keeps its initial breakfast value.
                    if (showDinner && hourOfTheDay >= 18) {
                        suggestedMeal = R.string.dinner;
                    }
                }
            }
        }
        int size = arrayList.size();

        // Selects the first entry whose text equals the suggestion, with lunch also matching
        // lunch_1. If the suggestion is not in the list, setSelection is never called and the
        // spinner keeps its default position.
        for (int index = 0; index < size; index++) {
            if (Intrinsics.areEqual(arrayList.get(index), getString(suggestedMeal)) || (suggestedMeal == R.string.lunch && Intrinsics.areEqual(arrayList.get(index), getString(R.string.lunch_1)))) {
                getFilterSpinner().setSelection(index);
                break;
            }
        }
        Drawable roomBackground = getRoomSpinner().getBackground();
        BaseActivity roomActivity = getBaseActivity();
        roomBackground.setColorFilter(ContextCompat.getColor(roomActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        ((Spinner) findCachedViewById(ResourceIds.report_list_spn_filter)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long rowId) {
                ReportFragment.this.resetSelectAllCheckbox();
                String mealType = getFilterSpinner().getSelectedItem().toString();
                SharedPreferences sharedPreferences = PrefsHolder.prefs;
                // Portions count as off when the preferences holder is null or the preference is
                // false.
                boolean portionsOff = sharedPreferences != null ? !sharedPreferences.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false) : true;
                // without portions the select-all box serves the meals, with portions only the sunscreen entries
                boolean hideSelectAll;
                // For example, with portions off, Water hides the checkbox and Lunch shows it.
                // With portions on, only the two sunscreen entries show it.
                if (portionsOff) {
                    hideSelectAll = !Intrinsics.areEqual(mealType, getString(R.string.breakfast))
                            && !Intrinsics.areEqual(mealType, getString(R.string.morning_tea))
                            && !Intrinsics.areEqual(mealType, getString(R.string.lunch_1))
                            && !Intrinsics.areEqual(mealType, getString(R.string.lunch))
                            && !Intrinsics.areEqual(mealType, getString(R.string.lunch_2))
                            && !Intrinsics.areEqual(mealType, getString(R.string.afternoon_tea))
                            && !Intrinsics.areEqual(mealType, getString(R.string.late_snack))
                            && !Intrinsics.areEqual(mealType, getString(R.string.dinner));
                } else {
                    hideSelectAll = !Intrinsics.areEqual(mealType, getString(R.string.daily_sunscreen_am))
                            && !Intrinsics.areEqual(mealType, getString(R.string.daily_sunscreen_pm));
                }
                if (hideSelectAll) {
                    ((CheckBox) findCachedViewById(ResourceIds.report_list_cb_all)).setVisibility(View.GONE);
                } else {
                    ((CheckBox) findCachedViewById(ResourceIds.report_list_cb_all)).setVisibility(View.VISIBLE);
                }
                DailyReportAdapter dailyReportAdapter = ReportFragment.this.adapter;
                if (dailyReportAdapter != null) {
                    String type = ReportFragment.this.getFilterSpinner().getSelectedItem().toString();
                    Intrinsics.checkNotNullParameter(type, "type");
                    // Changing reportType changes which field each row displays, so the whole list
                    // is redrawn.
                    dailyReportAdapter.reportType = type;
                    dailyReportAdapter.notifyDataSetChanged();
                    ReportFragment.this.resetSelectAllCheckbox();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Attaches this fragment as the checkbox listener for the first time, with the box
        // unchecked.
        resetSelectAllCheckbox();
        // Passes -1 as the position, where onRoomsLoaded passes the spinner's current position.
        setRooms(((ReportActivity) getBaseActivity()).rooms, -1);
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        ReportEntity reportEntity = (ReportEntity) item;
        if (reportEntity == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.item_report_tv_name) {
            String child = reportEntity.getChild();
            Intrinsics.checkNotNull(child);
            // a marked child name opens today's detail for that child
            if (kotlin.text.StringsKt.contains(child, "*", false)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The date is formatted as a zero-padded year-month-day string for the request.
                String dateOnMarked = DateFormat.format("yyyy-MM-dd", calendar.getTime()).toString();
                CameraPresenter _presenter = getPresenter();
                String childId = reportEntity.getChildId();
                Intrinsics.checkNotNull(childId);
                Intrinsics.checkNotNullParameter(childId, "childId");
                Intrinsics.checkNotNullParameter(dateOnMarked, "date");
                BaseView baseView = _presenter.view;
                if (baseView != null) {
                    baseView.showLoading();
                }
                NotificationService notificationService = new ApiClientFactory().service;
                Intrinsics.checkNotNullParameter("pref_centre_id", "preName");
                Intrinsics.checkNotNullParameter("", "defaultValue");
                SharedPreferences centrePrefs = PrefsHolder.prefs;

                String storedCentreId = centrePrefs != null ? centrePrefs.getString("pref_centre_id", "") : null;

                String centreId = storedCentreId == null ? "" : storedCentreId;
                Intrinsics.checkNotNullParameter("pref_user_id", "preName");
                Intrinsics.checkNotNullParameter("", "defaultValue");
                SharedPreferences userPrefs = PrefsHolder.prefs;
                String storedUserId = userPrefs != null ? userPrefs.getString("pref_user_id", "") : null;
                String userId = storedUserId == null ? "" : storedUserId;

                Intrinsics.checkNotNullParameter("pref_user_tkn", "preName");
                Intrinsics.checkNotNullParameter("", "defaultValue");
                SharedPreferences tokenPrefs = PrefsHolder.prefs;
                String storedToken = tokenPrefs != null ? tokenPrefs.getString("pref_user_tkn", "") : null;
                // Uses the same preference fallbacks to "" as loadReports; the response is handled
                // by ReEnrolmentPresenter, built on the presenter.
                notificationService.fetchChildReport(centreId, userId, storedToken == null ? "" : storedToken, childId, dateOnMarked).enqueue(new ReEnrolmentPresenter(_presenter));
            }
            return;
        }
        // Any other view sends a one-element array holding only this entry's Id and the stored
        // CentreId, with sendReports given true, whereas submitReports passes false.
        showLoading();
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Id", reportEntity.getId());
        Intrinsics.checkNotNullParameter("pref_centre_id", "preName");
        Intrinsics.checkNotNullParameter("", "defaultValue");
        SharedPreferences centrePrefs = PrefsHolder.prefs;
        String centreId = centrePrefs != null ? centrePrefs.getString("pref_centre_id", "") : null;
        if (centreId == null) {
            centreId = "";
        }
        jsonObject.addProperty("CentreId", centreId);
        jsonArray.add(jsonObject);
        getPresenter().sendReports(jsonArray, true);
    }

    @Override
    public void showAllergies(ChildDetailEntity childDetailEntity) {
        CharSequence allergiesDescription;
        UserEntity child;
        if (childDetailEntity != null && (child = childDetailEntity.getChild()) != null) {
            allergiesDescription = child.getAllergiesDescription();
        } else {
            allergiesDescription = null;
        }
        if (allergiesDescription == null || allergiesDescription.length() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        View inflate = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_allergies, null);
        builder.setCancelable(false);
        builder.setView(inflate);
        TextView textView = (CustomTextView) inflate.findViewById(ResourceIds.dialog_allergies_txt);
        Intrinsics.checkNotNull(childDetailEntity);
        UserEntity childUser = childDetailEntity.getChild();
        Intrinsics.checkNotNull(childUser);
        textView.setText(childUser.getAllergiesDescription());
        AlertDialog dialog = builder.create();
        ((CustomClickTextView) inflate.findViewById(ResourceIds.dialog_allergies_btn_ok)).setOnClickListener(new DismissDialogClickListener(dialog, 4));
        dialog.show();
    }

    @Override
    public Class<CameraPresenter> getPresenterClass() {
        return CameraPresenter.class;
    }

    /**
     * Detaching the listener before unchecking keeps setChecked(false) from running
     * onCheckedChanged and overwriting every entry with "no". Reattaching it keeps later user taps
     * working.
     */
    public final void resetSelectAllCheckbox() {
        int selectAllId = ResourceIds.report_list_cb_all;
        ((CheckBox) findCachedViewById(selectAllId)).setOnCheckedChangeListener(null);
        ((CheckBox) findCachedViewById(selectAllId)).setChecked(false);
        ((CheckBox) findCachedViewById(selectAllId)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onRefresh() {
        loadReports(true);
    }

    @Override
    public void clearViewCache() {
        viewCache2.clear();
    }
}
