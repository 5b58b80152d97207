package au.com.dortelio.ui.norrotia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import au.com.dortelio.entity.DayAvailabilityEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.DayAvailabilityView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.util.UserSession;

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
 * books it, with points if asked. Day taps (ClickDispatcher kind 5) and joining a full day's wait
 * list (ClickDispatcher2 kind 3) are wired on each day with the click dispatchers.
 */
public final class NorroTiaActivity extends BaseActivity implements NorroTiaView {

    public static final int DEFAULT_CODE = 0;

    public final NorroTiaPresenter presenter = new NorroTiaPresenter();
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
            days.addView(new DayAvailabilityView(this, day));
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
    }

    @Override
    public void showError() {
        showMessage(R.string.booking_error);
    }
}
