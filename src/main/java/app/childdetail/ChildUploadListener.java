/*
 * Handles the result of a media upload for one child. A missing or empty media URL shows an empty
 * alert. Otherwise the URL is appended to the urls list and sent to the server as the child's new
 * picture, together with the child id and the token, user id and centre id read from PrefsHolder
 * preferences. The request runs on the IO scheduler with results on the main thread. Success goes
 * to PictureUpdateConsumer and errors go to a type 2 ChildInfoConsumer.
 */
package app.childdetail;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;

import au.com.dortelio.mvvm.base.BaseActivity;

import com.google.gson.JsonObject;

import consumers.PictureUpdateConsumer;

import java.util.ArrayList;

import app.api.ApiClientFactory;

import app.upload.UploadResultReceiver;

import app.util.PrefsHolder;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class ChildUploadListener implements UploadResultReceiver.ResultListener {

    @Override
    @SuppressLint({"CheckResult"})
    public void onResult(int n, Bundle bundle) {
        // notNull ends up true when the bundle is missing or the URL is null or empty; for
        // example, a bundle without the key gives null and notNull stays true.
        boolean notNull = true;
        String string = null;
        if (bundle == null) {
            string = null;
        } else {
            string = bundle.getString("intent_upload_service_media_url");
        }
        if (string != null) {
            if (string.length() != 0) {
                notNull = false;
            } else {
                notNull = true;
            }
        }
        if (notNull) {
            ChildDetailView childDetailView = (ChildDetailView) this.presenter.view;
            // With no view attached, a missing URL is ignored silently.
            if (childDetailView != null) {
                childDetailView.showAlert(false, "", "");
                return;
            }
        } else {
            // The same list object is handed to PictureUpdateConsumer below, so it grows by one
            // for each result that carries a non-empty URL.
            this.urls.add(string);
            final JsonObject jsonObject = new JsonObject();
            String string3 = "";
            jsonObject.addProperty("Id", this.childId);
            // Each preference read falls back to an empty string when PrefsHolder.prefs is null or
            // the stored value is null, so Token, UserId and CentreId are always strings.
            final SharedPreferences sharedPreferences = PrefsHolder.prefs;
            String string2 = "";
            if (sharedPreferences != null) {
                string2 = string3;
                final String string4 = sharedPreferences.getString("pref_user_tkn", "");
                if (string4 == null) {
                    string2 = string3;
                } else {
                    string2 = string4;
                }
            }
            jsonObject.addProperty("Token", string2);

            String string6 = "";
            final SharedPreferences sharedPreferences2 = PrefsHolder.prefs;
            String string5 = "";
            if (sharedPreferences2 != null) {
                string5 = string6;
                final String string7 = sharedPreferences2.getString("pref_user_id", "");
                if (string7 == null) {
                    string5 = string6;
                } else {
                    string5 = string7;
                }
            }
            jsonObject.addProperty("UserId", string5);
            jsonObject.addProperty("Picture", string);

            String string9 = "";
            final SharedPreferences sharedPreferences3 = PrefsHolder.prefs;
            String string8 = "";
            if (sharedPreferences3 != null) {
                string8 = string9;
                final String string10 = sharedPreferences3.getString("pref_centre_id", "");
                if (string10 == null) {
                    string8 = string9;
                } else {
                    string8 = string10;
                }
            }
            jsonObject.addProperty("CentreId", string8);

            // The request body wraps the child fields in a "child" object
            final JsonObject nestJson = new JsonObject();
            nestJson.add("child", jsonObject);
            // A new ApiClientFactory is created for each result; the work runs on the IO scheduler
            // and the callbacks on the Android main thread.
            final Observable map = new ApiClientFactory().apiService.updateChildPicture(nestJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final PictureUpdateConsumer onNext = new PictureUpdateConsumer(this.presenter, this.activity, this.urls);
            final ChildInfoConsumer onError = new ChildInfoConsumer(this.presenter, 2);
            // The completion action does nothing, and the returned Disposable is not kept, which
            // the CheckResult suppression covers.
            map.subscribe(onNext, onError, Functions.EMPTY_ACTION);
            return;
        }
    }

    /**
     * urls is the caller's list and is appended to in place rather than replaced.
     */
    public ChildUploadListener(ChildDetailPresenter childDetailPresenter, ArrayList<String> arrayList, String string, BaseActivity baseActivity) {
        presenter = childDetailPresenter;
        urls = arrayList;
        childId = string;
        activity = baseActivity;
    }
    
    public final ChildDetailPresenter presenter;
    public final ArrayList<String> urls;
    public final String childId;
    public final BaseActivity activity;
}
