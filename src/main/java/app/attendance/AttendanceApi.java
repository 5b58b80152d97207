/*
 * Builds the JSON bodies for the two attendance requests and sends them asynchronously with
 * Retrofit's enqueue. staffCheckIn reads the user id, token and centre id from the shared
 * PrefsHolder preferences and hands the reply to CheckInCallback. signInWithPin sends only the PIN
 * and centre id and hands the reply to SignInCallback. Both methods turn on the activity's
 * progress indicator, and the callback chain turns it off.
 */
package app.attendance;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import au.com.dortelio.mvvm.base.BaseActivity;

import com.google.gson.JsonObject;

import app.json.JsonObjects;

import app.util.PrefsHolder;

import app.api.ApiClientFactory;
import app.api.UserApiClientFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceApi {

    /**
     * Sends the staff check-in, with the room when a room name is given.
     */
    public final void staffCheckIn(BaseActivity activity, String pin, String roomId, String roomName, int action, AttendanceCallback callback) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        activity.showProgress();
        JsonObject jsonObjectOne = new JsonObject();
        SharedPreferences userPrefs = PrefsHolder.prefs;
        String userId;
        // A missing preferences object or a null stored value falls back to an empty string, so
        // the request is still sent, with an empty Id; the token and the centre id below follow
        // the same pattern.
        if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
            userId = "";
        }
        jsonObjectOne.addProperty("Id", userId);
        SharedPreferences tokenPrefs = PrefsHolder.prefs;
        String token;
        if (tokenPrefs == null || (token = tokenPrefs.getString("pref_user_tkn", "")) == null) {
            token = "";
        }
        jsonObjectOne.addProperty("Token", token);
        jsonObjectOne.addProperty("Pin", pin);

        // Centre-level actions arrive with an empty room name, so only room check-ins carry Room
        // and RoomId; roomName must not be null, or length() throws.
        if (roomName.length() > 0) {
            jsonObjectOne.addProperty("Room", roomName);
            jsonObjectOne.addProperty("RoomId", roomId);
        }

        SharedPreferences centrePrefs = PrefsHolder.prefs;
        String centreId;
        if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
            centreId = "";
        }

        // The same object is passed both as the base and as the value for the staff key, next to
        // the CentreId entry.
        JsonObject jsonObject = JsonNestedBuilder.nestJson(
                jsonObjectOne,
                "CentreId",
                centreId,
                "staff",
                jsonObjectOne
        );

        CheckInCallback callbackManage = new CheckInCallback(callback, action, activity);

        new ApiClientFactory().service.staffCheckIn(jsonObject).enqueue(callbackManage);
    }

    public final void signInWithPin(BaseActivity activity, String pin, int action1, Bitmap bitmap, AttendanceCallback callback) {
        // For a responsible person, progress stays on through the upload until DutyStatusCallback
        // (or SignatureUploadCallback, on a failed upload) hides it.
        activity.showProgress();

        // The bitmap is kept by the callback rather than sent here; it is null on the PIN-only
        // path and is uploaded only after a successful sign-in.
        SignInCallback callbackManage = new SignInCallback(activity, callback, action1, bitmap, this);

        JsonObject jsonObject = JsonObjects.of("Pin", pin);

        SharedPreferences centrePrefs = PrefsHolder.prefs;
        String centreId;
        if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
            centreId = "";
        }

        JsonObject nestedObject = JsonNestedBuilder.nestJson(
                jsonObject,
                "CentreId",
                centreId,
                "user",
                jsonObject
        );

        new UserApiClientFactory()
                .service.signIn(nestedObject)
                .enqueue(callbackManage);
    }
}
