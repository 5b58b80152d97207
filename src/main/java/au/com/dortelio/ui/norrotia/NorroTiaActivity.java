package au.com.dortelio.ui.norrotia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.CasualEntity;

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
import app.api.ApiClientFactory;
import app.casual.NorroTiaAdapter;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.UserSession;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import norrotia.DayAvailabilityCallback;
import norrotia.NorroTiaClickListener;
import norrotia.NorroTiaPresenter;
import norrotia.NorroTiaView;
import norrotia.UserListCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A parent books a casual day: picks the child and the room, selects one of the room's days and
 * books it, with points if asked. Each day is selected by its tap (ClickDispatcher kind 5); its
 * mListener (ClickDispatcher2 kind 3) puts the child on that day's wait list.
 * Below the days, the parent's bookings and wait-list entries (app.casual), each with a cancel button.
 */
public final class NorroTiaActivity extends BaseActivity implements NorroTiaView, app.casual.NorroTiaView, BoardItemListener {

    public static final int DEFAULT_CODE = 0;

    public final NorroTiaPresenter presenter = new NorroTiaPresenter();
    public final app.casual.NorroTiaPresenter bookingsPresenter = new app.casual.NorroTiaPresenter();
    public DayAvailabilityView selectedDay;
    public List<UserEntity> users;
    public ArrayAdapter<RoomEntity> roomAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_casual_booking;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        bookingsPresenter.attachView(this);
        ((RecyclerView) findViewById(R.id.casual_booking_rv_bookings)).setLayoutManager(new LinearLayoutManager(this));
        bookingsPresenter.loadCasualBookings(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.casual_booking);
        findViewById(R.id.casual_booking_btn_book).setOnClickListener(new NorroTiaClickListener(this, 0));
        findViewById(R.id.casual_booking_btn_next).setOnClickListener(new NorroTiaClickListener(this, 1));
        findViewById(R.id.casual_booking_btn_previous).setOnClickListener(new NorroTiaClickListener(this, 2));
        showLoading();
        new ApiClientFactory().rxService.getCasualChildren(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserListCallback(presenter, 0), new UserListCallback(presenter, 1));
        new ApiClientFactory().service.getRooms(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new ApiCallback<List<RoomEntity>>() {
                    @Override
                    public void onResponse(Call<List<RoomEntity>> call, Response<List<RoomEntity>> response) {
                        if (response.body() != null) showRooms(response.body());
                    }
                });
    }

    public NorroTiaPresenter getPresenter() {
        return presenter;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** The rooms to book in; the first room's days are loaded. */
    void showRooms(List<RoomEntity> rooms) {
        roomAdapter = new ArrayAdapter<RoomEntity>(this, android.R.layout.simple_spinner_dropdown_item, rooms) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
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
        loadDays(rooms.isEmpty() ? "" : rooms.get(0).getRoomId());
    }

    void loadDays(String roomId) {
        new ApiClientFactory().service.getDayAvailabilities(UserSession.getCentreId(), roomId, UserSession.getUserId(), UserSession.getToken())
                .enqueue(new DayAvailabilityCallback(presenter));
    }

    @Override
    public void showDayAvailabilities(List<DayAvailabilityEntity> list) {
        LinearLayout days = (LinearLayout) findViewById(R.id.casual_booking_ll_days);
        days.removeAllViews();
        selectedDay = null;
        findViewById(ResourceIds.casual_booking_ll_button).setVisibility(View.GONE);
        for (DayAvailabilityEntity day : list) {
            DayAvailabilityView dayView = new DayAvailabilityView(this, day);
            dayView.setOnClickListener(new ClickDispatcher(dayView, this));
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
        hideLoading();
    }

    @Override
    public void showBookingResult(String s) {
        showMessage(s.equals("booked") ? R.string.casual_booked : R.string.booking_error);
        if (s.equals("booked")) bookingsPresenter.loadCasualBookings(this);
    }

    @Override
    public void showCasualBookings(List<CasualEntity> list) {
        ((RecyclerView) findViewById(R.id.casual_booking_rv_bookings)).setAdapter(new NorroTiaAdapter(list, this));
    }

    @Override
    public void showResult(boolean bool, String str) {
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
        ApiClientFactory factory = new ApiClientFactory();
        (booking.getStatus().equals(getString(R.string.waitlist)) ? factory.service.deleteWaitlistBooking(body) : factory.service.cancelCasualBooking(body))
                .enqueue(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        showMessage(R.string.casual_booking_cancelled);
                        bookingsPresenter.loadCasualBookings(NorroTiaActivity.this);
                    }
                });
    }

    @Override
    public void showError() {
        showMessage(R.string.booking_error);
    }
}
