/*
 * Sends one of two requests for a message id and reports the outcome through a
 * CommentActionCallback. It reads the user token, user id and centre id from shared preferences
 * and uses empty strings when the preferences or a key are missing. These values go into a JSON
 * object that is passed through JsonNestedBuilder. When z is true the comment text is added,
 * postComment is called and onCommentDeleted receives the outcome. Otherwise deleteMessage is
 * called and onMessageDeleted receives the outcome.
 */
package app.message;

import android.content.SharedPreferences;

import app.attendance.JsonNestedBuilder;

import au.com.dortelio.entity.BaseEntity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

import app.util.PrefsHolder;

import app.api.ApiCallback;
import app.api.ApiClientFactory;

import kotlin.jvm.internal.Intrinsics;

public final class MessageApi {
    public final void submitMessage(String str, String str2, boolean z, CommentActionCallback commentActionCallback) {
        Intrinsics.checkNotNullParameter(str, "messageId");
        Intrinsics.checkNotNullParameter(commentActionCallback, "callback");
        JsonObject jsonObject = new JsonObject();
        // This is the shared empty fallback; str3 is later overwritten with the centre id when
        // that key is present.
        String str3 = "";
        SharedPreferences preferences = PrefsHolder.prefs;
        String str4;
        // The empty string is used both when preferences are not yet set and when getString
        // returns null.
        if (preferences == null || (str4 = preferences.getString("pref_user_tkn", str3)) == null) {
            str4 = str3;
        }
        jsonObject.addProperty("Token", str4);
        SharedPreferences preferences2 = PrefsHolder.prefs;
        String str5;
        if (preferences2 == null || (str5 = preferences2.getString("pref_user_id", str3)) == null) {
            str5 = str3;
        }
        jsonObject.addProperty("UserId", str5);
        jsonObject.addProperty("Id", str);
        SharedPreferences preferences3 = PrefsHolder.prefs;
        String string;
        if (!(preferences3 == null || (string = preferences3.getString("pref_centre_id", str3)) == null)) {
            str3 = string;
        }
        // Comment is added to jsonObject after this call, so it reaches the request only if
        // nestJson keeps a reference to jsonObject.
        JsonObject nestJson = JsonNestedBuilder.nestJson(jsonObject, "CentreId", str3, "message", jsonObject);
        Call messageCall;
        ApiCallback apiCallback;
        if (z) {
            // The comment text is only sent on this branch; the delete branch ignores str2.
            jsonObject.addProperty("Comment", str2);
            messageCall = new ApiClientFactory().apiService.postComment(nestJson);
            apiCallback = new ApiCallback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
                    Intrinsics.checkNotNullParameter(apiCall, "call");
                    Intrinsics.checkNotNullParameter(apiResponse, "response");
                    BaseEntity body = (BaseEntity) apiResponse.body();
                    // Without a body (an error status) both handlers report false, so the caller
                    // still hides its loading. Otherwise success means the result equals "deleted".
                    commentActionCallback.onCommentDeleted(body != null && Intrinsics.areEqual(body.getResult(), "deleted"));
                }
            };
        } else {
            // A new ApiClientFactory is created for each call on both branches.
            messageCall = new ApiClientFactory().apiService.deleteMessage(nestJson);
            apiCallback = new ApiCallback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> apiCall, Response<BaseEntity> apiResponse) {
                    Intrinsics.checkNotNullParameter(apiCall, "call");
                    Intrinsics.checkNotNullParameter(apiResponse, "response");
                    BaseEntity body = (BaseEntity) apiResponse.body();
                    // This follows the same rule as the other branch: false without a body or when
                    // the result is not "deleted".
                    commentActionCallback.onMessageDeleted(body != null && Intrinsics.areEqual(body.getResult(), "deleted"));
                }
            };
        }
        // Retrofit's enqueue is asynchronous, so submitMessage returns before either callback
        // method runs.
        messageCall.enqueue(apiCallback);
    }
}
