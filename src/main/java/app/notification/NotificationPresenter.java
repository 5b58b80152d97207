/*
 * Marks one notification as read on the server. The request carries the notification id plus the
 * user id, token and centre id from PrefsHolder.prefs and goes out on the io scheduler. It reports
 * to the view through NotificationActionConsumer with action 1 on success, or through
 * NotificationPresenterErrorConsumer on error.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import app.attendance.JsonNestedBuilder;
import app.api.ApiClientFactory;

import app.util.PrefsHolder;

import app.base.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class NotificationPresenter extends BasePresenter<NotificationView> {
    @SuppressLint({"CheckResult"})
    public final void markAsRead(String id, int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Id", id);
        String centreId = "";
        SharedPreferences prefs = PrefsHolder.prefs;
        String userId;
        // Missing prefs and a null stored value both give an empty string, so the property is
        // always a string.
        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
            userId = "";
        }
        jsonObject.addProperty("UserId", userId);
        SharedPreferences tokenPrefs = PrefsHolder.prefs;
        String token;
        if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
            token = "";
        }
        jsonObject.addProperty("Token", token);
        SharedPreferences centrePrefs = PrefsHolder.prefs;
        if (centrePrefs != null) {
            String storedCentreId = centrePrefs.getString("pref_centre_id", "");
            if (storedCentreId != null) {
                centreId = storedCentreId;
            }
        }
        // The centre id and the object are passed to JsonNestedBuilder.nestJson with the
        // "notification" label, and its result becomes the request body.
        JsonObject jsonObject2 = JsonNestedBuilder.nestJson(jsonObject, "CentreId", centreId, "notification", jsonObject);
        // The position travels with the success consumer so the view can update that row; the
        // disposable is not kept, hence the CheckResult suppression.
        new ApiClientFactory().service.markNotificationRead(jsonObject2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NotificationActionConsumer(this, position, 1), new NotificationPresenterErrorConsumer(this, 1), Functions.EMPTY_ACTION);
    }
}
