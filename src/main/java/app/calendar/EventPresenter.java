/*
 * Drives the event screen: it reads the saved centre, user and token, fetches the CalendarEntity
 * list for one event through Retrofit, submits an attendance reply as JSON, and hands a calendar
 * entry to DialogHelper. Each network call is enqueued asynchronously. Its callback reports
 * through the presenter's view field, read when the callback runs and skipped when null, so a
 * response that arrives after the view is gone changes nothing.
 */
package app.calendar;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiCallback;
import app.api.ApiClientFactory;

import app.board.RequestFactory;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.CalendarEntity;
import au.com.dortelio.littletikes.R;

import app.base.BasePresenter;
import app.base.BaseView;

import casualbooking.BookingJsonHelper;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import app.api.NotificationService;

import retrofit2.Call;
import retrofit2.Response;

import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.util.UserSession;

public final class EventPresenter extends BasePresenter<EventView> {
   /**
    * The confirmation message is shown before DialogHelper adds the entry, so it appears whatever
    * that call then does; with no view attached, only the calendar call runs.
    */
   public final void addToCalendar(Context context, CalendarEntity entity) {
      BaseView v = super.view;
      if (v != null) {
         v.showMessage(R.string.msg_event_added);
      }

      DialogHelper.INSTANCE.addEventToCalendar(context, entity);
   }

   /**
    * The event id is used twice: once to build the service through RequestFactory, and again as
    * the last argument of getEvents.
    */
   public final void loadEvents(String eventId) {
      NotificationService service = RequestFactory.create(eventId, "eventId").service;
      String str;
      // Each of the three stored values falls back to an empty string when the preferences holder
      // is unset or the stored value is null, so the request is still sent, with blank fields,
      // instead of failing here.
      String centreId = "";
      SharedPreferences prefs = PrefsHolder.prefs;
      if (prefs != null) {
         str = prefs.getString("pref_centre_id", "");
         if (str != null) {
            centreId = str;
         }
      }

      String userId = "";
      prefs = PrefsHolder.prefs;
      if (prefs != null) {
         str = prefs.getString("pref_user_id", "");
         if (str != null) {
            userId = str;
         }
      }

      String token = "";
      prefs = PrefsHolder.prefs;
      if (prefs != null) {
         str = prefs.getString("pref_user_tkn", "");
         if (str != null) {
            token = str;
         }
      }

      service.getEvents(centreId, userId, token, eventId).enqueue(new ApiCallback<List<CalendarEntity>>() {
         @Override
         public void onFailure(Call<List<CalendarEntity>> call, Throwable t) {
            super.onFailure(call, t);
            BaseView v = EventPresenter.this.view;
            if (v != null) {
               v.hideLoading();
            }

         }

         @Override
         public void onResponse(Call<List<CalendarEntity>> call, Response<List<CalendarEntity>> response) {
            BaseView v = EventPresenter.this.view;
            if (v != null) {
               v.hideLoading();
            }

            EventView eventView = EventPresenter.this.view;
            if (eventView != null) {
               eventView.helper(response.body());
            }

         }
      });
   }

   public final void updateRsvp(String attending, String eventId, int numbersAttending) {
      JsonObject object = new JsonObject();
      object.addProperty("Id", UserSession.getUserId());
      object.addProperty("Firstname", UserSession.getFirstName());
      object.addProperty("Surname", UserSession.getSurname());
      object.addProperty("Token", UserSession.getToken());
      object.addProperty("Attending", attending);
      object.addProperty("CentreId", UserSession.getCentreId());
      object.addProperty("EventId", eventId);
      // NumbersAttending is sent only for a positive count; 0 or a negative value leaves the key
      // out of the JSON entirely.
      if (numbersAttending > 0) {
         object.addProperty("NumbersAttending", numbersAttending);
      }

      // The flat object is handed to BookingJsonHelper.wrapWithKey with the key "parent", and its
      // result is what gets posted.
      JsonObject body = BookingJsonHelper.wrapWithKey("parent", object);
      (new ApiClientFactory()).service.submitRsvp(body).enqueue(new ApiCallback<BaseEntity>() {
         @Override
         public void onFailure(Call<BaseEntity> call, Throwable t) {
            super.onFailure(call, t);
            EventView eventView = EventPresenter.this.view;
            if (eventView != null) {
               eventView.onRsvpUpdated(false);
            }

         }

         @Override
         public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            EventView eventView = EventPresenter.this.view;
            if (eventView != null) {
               BaseEntity result = response.body();
               // Success needs both a body and a result equal to "rsvp"; a null body, a null
               // result or any other text all report false, the same as a transport failure.
               eventView.onRsvpUpdated(result != null && Objects.equals(result.getResult(), "rsvp"));
            }

         }
      });
   }
}
