/*
 * Drives a parent's casual booking screen. initData starts three loads: the parent's children into
 * one spinner, the rooms into another, and the existing bookings into a RecyclerView. Choosing a
 * room loads its weeks into the week pager, and each page change loads that week's days, which
 * showDayAvailabilities draws as tappable DayAvailabilityView rows. The casualbooking presenter
 * receives the children and the days, while app.casual's presenter receives the existing bookings.
 * That bookings list is reloaded after a booking and after each cancellation.
 */
package au.com.dortelio.ui.norrotia;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.CasualEntity;
import au.com.dortelio.entity.ChildGoalEntity;

import au.com.dortelio.entity.DayAvailabilityEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.DayAvailabilityView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.attendance.ClickDispatcher;
import app.attendance.ClickDispatcher2;
import app.attendance.DialogClickListener;
import app.api.ApiClientFactory;
import app.casual.CasualBookingAdapter;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.UserSession;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import casualbooking.CasualWeekPagerAdapter;
import casualbooking.DayAvailabilityCallback;
import casualbooking.CasualBookingClickListener;
import casualbooking.CasualBookingPresenter;
import casualbooking.CasualBookingView;
import casualbooking.UserListCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A parent books a casual day: picks the child and the room, pages through the room's weeks
 * (CasualWeekPagerAdapter type 0, < and >), selects one of the week's days and books it, with
 * points if asked. Each day is selected by its tap (ClickDispatcher kind 5); a full day asks
 * whether to join its wait list, and a yes (DialogClickListener type 10) runs its mListener
 * (ClickDispatcher2 kind 3), which puts the child on that day's wait list.
 * Below the days, the parent's bookings and wait-list entries (app.casual), each with a cancel button.
 */
public final class NorroTiaActivity extends BaseActivity implements CasualBookingView, app.casual.CasualBookingView, BoardItemListener {

    public static final int DEFAULT_CODE = 0;

    public final CasualBookingPresenter presenter = new CasualBookingPresenter();
    public final app.casual.CasualBookingPresenter bookingsPresenter = new app.casual.CasualBookingPresenter();
    /**
     * Cleared whenever the days are redrawn, so a selection never outlives its week.
     */
    public DayAvailabilityView selectedDay;
    /**
     * Set by showUsers in the same order as the child spinner's names, so a spinner position
     * indexes this list.
     */
    public List<UserEntity> users;
    public ArrayAdapter<RoomEntity> roomAdapter;
    /** The room whose weeks are paged, and its weeks. */
    public String roomId = "";
    /**
     * Null until the first weeks response, and null again if a response has no body; loadDays
     * treats null as no days.
     */
    public List<ChildGoalEntity> weeks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_casual_booking;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both presenters are attached before any request so their callbacks have a view.
        presenter.attachView(this);
        bookingsPresenter.attachView(this);
        ((RecyclerView) findViewById(R.id.casual_booking_rv_bookings)).setLayoutManager(new LinearLayoutManager(this));
        // The layout manager is set just above first, since a RecyclerView draws nothing without
        // one.
        bookingsPresenter.loadCasualBookings(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.casual_booking);
        findViewById(R.id.casual_booking_btn_book).setOnClickListener(new CasualBookingClickListener(this, 0));
        findViewById(R.id.casual_booking_btn_next).setOnClickListener(new CasualBookingClickListener(this, 1));
        findViewById(R.id.casual_booking_btn_previous).setOnClickListener(new CasualBookingClickListener(this, 2));
        ((ViewPager) findViewById(R.id.casual_booking_week_pager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page swipe loads that week's days.
                loadDays(position);
            }
        });
        // The indicator is hidden in showUsers, so it covers the children request only.
        showLoading();
        // Children are fetched with RxJava, and results arrive on the main thread at
        // UserListCallback 0 on success and 1 on error.
        new ApiClientFactory().rxService.getCasualChildren(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserListCallback(presenter, 0), new UserListCallback(presenter, 1));
        new ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new ApiCallback<List<RoomEntity>>() {
                    @Override
                    public void onResponse(Call<List<RoomEntity>> call, Response<List<RoomEntity>> response) {
                        // A response without a body leaves the room spinner empty, and no weeks
                        // load.
                        if (response.body() != null) showRooms(response.body());
                    }
                });
    }

    public CasualBookingPresenter getPresenter() {
        return presenter;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** The rooms to book in; the first room's weeks are loaded, and another room's when it is chosen. */
    void showRooms(List<RoomEntity> rooms) {
        roomAdapter = new ArrayAdapter<RoomEntity>(this, android.R.layout.simple_spinner_dropdown_item, rooms) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The adapter's own getView produces the TextView, and only its text is replaced
                // with the room name; dropdown rows reuse the same view.
                view.setText(getItem(position).getRoomName());
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                return getView(position, convertView, parent);
            }
        };
        Spinner spinner = (Spinner) findViewById(ResourceIds.report_list_spn_filter);
        spinner.setAdapter(roomAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because showRooms calls loadWeeks itself, roomId already holds the first room's
                // id when the spinner reports its initial selection, so that event loads nothing
                // again; only a different room triggers loadWeeks.
                if (!roomAdapter.getItem(position).getRoomId().equals(roomId)) loadWeeks(roomAdapter.getItem(position).getRoomId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no rooms, an empty room id is still requested.
        loadWeeks(rooms.isEmpty() ? "" : rooms.get(0).getRoomId());
    }

    /** The room's weeks go into the week pager, which opens on the first week's days. */
    void loadWeeks(String roomId) {
        // Set before the request, so onItemSelected and loadDays see the new room straight away.
        this.roomId = roomId;
        new ApiClientFactory().service.getCasualWeeks(UserSession.getCentreId(), roomId, UserSession.getUserId(), UserSession.getToken())
                .enqueue(new ApiCallback<List<ChildGoalEntity>>() {
                    @Override
                    public void onResponse(Call<List<ChildGoalEntity>> call, Response<List<ChildGoalEntity>> response) {
                        weeks = response.body();
                        ((ViewPager) findViewById(R.id.casual_booking_week_pager)).setAdapter(new CasualWeekPagerAdapter(getSupportFragmentManager(), weeks, 0));
                        // Loaded by hand because setting an adapter does not call onPageSelected
                        // for page 0.
                        loadDays(0);
                    }
                });
    }

    /** The days of the room's week at this page of the pager. */
    void loadDays(int week) {
        // A missing list or a page past its end, e.g. page 4 of 4 weeks, clears the days instead
        // of requesting.
        if (weeks == null || week >= weeks.size()) {
            showDayAvailabilities(new ArrayList<>());
            return;
        }
        // The week's start and end dates bound the request; DayAvailabilityCallback passes the
        // answer to the presenter, which reaches showDayAvailabilities.
        new ApiClientFactory().service.getDayAvailabilities(UserSession.getCentreId(), roomId, weeks.get(week).getStartDate(), weeks.get(week).getEndDate(),
                UserSession.getUserId(), UserSession.getToken()).enqueue(new DayAvailabilityCallback(presenter));
    }

    /** A full day's tap asks whether to join its wait list; yes runs the day's mListener. */
    void confirmWaitList(DayAvailabilityView dayView) {
        // No has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.casual_booking_day_full)
                .setPositiveButton(R.string.yes, new DialogClickListener(dayView)).setNegativeButton(R.string.no, null).show();
    }

    @Override
    public void showDayAvailabilities(List<DayAvailabilityEntity> list) {
        LinearLayout days = (LinearLayout) findViewById(R.id.casual_booking_ll_days);
        // Old rows go while selectedDay and the book button row are reset together, so no day from
        // the previous list stays selected and the button row starts hidden.
        days.removeAllViews();
        selectedDay = null;
        findViewById(ResourceIds.casual_booking_ll_button).setVisibility(View.GONE);
        for (DayAvailabilityEntity day : list) {
            DayAvailabilityView dayView = new DayAvailabilityView(this, day);
            ClickDispatcher select = new ClickDispatcher(dayView, this);
            // The selection runs before the wait-list question, so a full day is already selected
            // when the dialog opens.
            dayView.setOnClickListener(v -> {
                select.onClick(v);
                if (day.isFull()) confirmWaitList(dayView);
            });
            // Set on every row, full or not; it is what the dialog's yes runs through
            // DialogClickListener.
            dayView.mListener = new ClickDispatcher2(this, dayView);
            days.addView(dayView);
        }
    }

    @Override
    public void showUsers(List<UserEntity> list) {
        users = list;
        List<String> names = new ArrayList<>();
        for (UserEntity user : list) names.add(user.getName());
        ((Spinner) findViewById(ResourceIds.report_list_spn_room)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // Ends the loading shown in initData.
        hideLoading();
    }

    @Override
    public void showBookingResult(String s) {
        // Only the exact reply "booked" counts as success; any other reply shows the booking error
        // and leaves the bookings list as it is.
        showMessage(s.equals("booked") ? R.string.casual_booked : R.string.booking_error);
        if (s.equals("booked")) bookingsPresenter.loadCasualBookings(this);
    }

    @Override
    public void showCasualBookings(List<CasualEntity> list) {
        ((RecyclerView) findViewById(R.id.casual_booking_rv_bookings)).setAdapter(new CasualBookingAdapter(list, this));
    }

    @Override
    public void showResult(boolean bool, String str) {
        // Success shows nothing here; only a failure is reported.
        if (!bool) showError();
    }

    /** A row's cancel button: the booking is cancelled, or the wait-list entry dropped, and the list reloaded. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        CasualEntity booking = (CasualEntity) item;
        JsonObject fields = new JsonObject();
        fields.addProperty("UserId", UserSession.getUserId());
        fields.addProperty("Token", UserSession.getToken());
        fields.addProperty("CentreId", UserSession.getCentreId());
        fields.addProperty("Id", booking.getId());
        JsonObject body = new JsonObject();
        body.add("booking", fields);
        // The endpoint is chosen by comparing the booking's status with the localised waitlist
        // string. A match deletes the wait-list entry; anything else cancels the casual booking.
        // Either way the body wraps the fields under "booking".
        ApiClientFactory factory = new ApiClientFactory();
        (booking.getStatus().equals(getString(R.string.waitlist)) ? factory.service.deleteWaitlistBooking(body) : factory.service.cancelCasualBooking(body))
                .enqueue(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (response.isSuccessful()) showMessage(R.string.casual_booking_cancelled);
                        else showError();
                        // Reloaded after success and failure alike, so the list shows the server's
                        // state either way.
                        bookingsPresenter.loadCasualBookings(NorroTiaActivity.this);
                    }
                });
    }

    @Override
    public void showError() {
        showMessage(R.string.booking_error);
    }
}
