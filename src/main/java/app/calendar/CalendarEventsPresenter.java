/*
 * Fetches a month of calendar events for the attached CalendarView and exports a list of events.
 * loadEvents shows progress, reads centre, user and token from shared preferences and enqueues the
 * request. EventsCallback hands the raw body to ApiHelper, and the reply goes to
 * EventsJsonCallback, which parses the JSON, hides progress and shows the events. Each step checks
 * the presenter's view for null before using it.
 */
package app.calendar;

import android.app.Activity;
import android.content.SharedPreferences;

import app.api.ApiService;
import app.base.BasePresenter;
import app.api.ApiClientFactory;
import app.api.ApiCallback;
import app.util.ApiHelper;
import app.util.CalendarEventObserver;
import app.util.PrefsHolder;

import au.com.dortelio.entity.CalendarEntity;
import au.com.dortelio.mvvm.base.BaseActivity;

import io.reactivex.internal.operators.observable.ObservableFromIterable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Objects;
import retrofit2.Call;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CalendarEventsPresenter extends BasePresenter<CalendarView> {

	public final void loadEvents(Activity activity, int month, int year) {
		if (view != null) {
			view.showProgress();
		}
		// A new API client is built on each call. The three preference reads below all use
		// PrefsHolder.prefs and fall back to an empty string when it is null, so the request is
		// still sent when no values are stored.
		ApiService apiService = new ApiClientFactory().apiService;
		SharedPreferences centrePrefs = PrefsHolder.prefs;
		String centreId;
		if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
			centreId = "";
		}
		SharedPreferences userPrefs = PrefsHolder.prefs;
		String userId;
		if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
			userId = "";
		}
		SharedPreferences tokenPrefs = PrefsHolder.prefs;
		String token;
		if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
			token = "";
		}
		// The month goes out one higher than given: month 0 is sent as "1" and month 11 as "12".
		apiService.getCalendarEvents(
				String.valueOf(year), String.valueOf(month + 1),
				centreId, userId, token
		).enqueue(new EventsCallback(activity, this));
	}

	public final void exportEvents(BaseActivity activity, List<CalendarEntity> mCalendarEntities, int type) {
		Objects.requireNonNull(mCalendarEntities, "source is null");
		// Each entity is emitted on the computation scheduler and delivered on the main thread to
		// a CalendarEventObserver built with type and activity. A null list fails at once with
		// "source is null".
		new ObservableFromIterable<>(
				mCalendarEntities
		).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarEventObserver(type, activity));
	}

	public static final class EventsCallback extends ApiCallback<ResponseBody> {
		public final Activity activity;
		public final CalendarEventsPresenter presenter;

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			// Progress is not hidden here; that is left to EventsJsonCallback once ApiHelper
			// reports a result.
			ApiHelper.Companion.handleResponse(activity, response.body(), new EventsJsonCallback(presenter));
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
			super.onFailure(call, t);
			CalendarView view = presenter.view;
			if (view != null) {
				view.hideProgress();
			}
		}

		public EventsCallback(Activity activity, CalendarEventsPresenter presenter) {
			this.activity = activity;
			this.presenter = presenter;
		}

		public static final class EventsJsonCallback implements ApiHelper.ApiCallback {
			public final CalendarEventsPresenter presenter;

			@Override
			public void onResult(boolean successful, String response) {
				List<CalendarEntity> mCalendarEntities = null;
				try {
					// Any parse exception is swallowed and leaves the list null, so the view then
					// receives null rather than an empty list.
					mCalendarEntities = new Gson().fromJson(response, new TypeToken<List<? extends CalendarEntity>>() {
					}.getType());
				} catch (Exception ignored) {
				}

				CalendarView view = presenter.view;
				if (view != null) {
					view.hideProgress();
				}

				view = presenter.view;
				if (view != null) {
					view.showEvents(mCalendarEntities);
				}
			}

			public EventsJsonCallback(CalendarEventsPresenter presenter) {
				this.presenter = presenter;
			}
		}
	}
}
