/*
 * Saves an evaluation by building one JSON request and sending it through updateCurriculum. The
 * loading indicator is shown first. The request then collects the program, category and evaluation
 * values, the user token, the user id and the centre id from shared preferences, and an optional
 * media URL, and wraps all of it under "curriculum". The network call subscribes on the io
 * scheduler and delivers its result on the Android main thread. There it goes to
 * EvaluationSaveCallback type 0 on success or type 1 on error, and both of those hide the loading
 * indicator again.
 */
package app.clicks;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import casualbooking.BookingJsonHelper;

import app.api.ApiClientFactory;
import app.ui.click.JsonObjectFactory;
import app.util.PrefsHolder;

import app.base.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;

public final class EvaluationPresenter extends BasePresenter<ProgramDetailView> {
    public final void saveEvaluation(String id, String categoryId, String programType, String evaluation, String url) {
        ProgramDetailView programDetailView = view;
        if (programDetailView != null) {
            programDetailView.showLoading();
        }
        // The programType argument is what goes into the request under the "Day" key.
        JsonObject requestBody = JsonObjectFactory.create("Day", programType);
        SharedPreferences prefs = PrefsHolder.prefs;
        String string = "";
        // If the preferences are not set up, or the stored value is null, an empty token is sent
        // and the call still goes ahead.
        if (prefs != null) {
            var string1 = prefs.getString("pref_user_tkn", string);
            if (string1 != null) {
                string = string1;
            }
        }
        requestBody.addProperty("Token", string);
        SharedPreferences prefs2 = PrefsHolder.prefs;
        String userId = "";
        if (prefs2 != null) {
            String string2 = prefs2.getString("pref_user_id", userId);
            if (string2 != null) {
                userId = string2;
            }
        }
        requestBody.addProperty("UserId", userId);
        requestBody.addProperty("ProgramId", id);
        requestBody.addProperty("CategoryId", categoryId);
        requestBody.addProperty("Evaluation", evaluation);
        SharedPreferences prefs3 = PrefsHolder.prefs;
        String centreId = "";
        if (prefs3 != null) {
            var centreIdValue = prefs3.getString("pref_centre_id", centreId);
            if (centreIdValue != null) {
                centreId = centreIdValue;
            }
        }
        requestBody.addProperty("CentreId", centreId);
        // If url is null or empty, the EvaluationMediaUrl key is left out of the request entirely.
        // For example, the "" that MediaUploadCallback uses for a missing URL sends no media key.
        Boolean booleano = url == null || url.length() == 0;
        if (!booleano) {
            requestBody.addProperty("EvaluationMediaUrl", url);
        }
        JsonObject curriculumJson = BookingJsonHelper.wrapWithKey("curriculum", requestBody);
        // The request runs on an io thread, and results are observed on the main thread so that
        // the callbacks can touch views.
        var b2 = new ApiClientFactory().apiService.updateCurriculum(curriculumJson).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        EvaluationSaveCallback ev = new EvaluationSaveCallback(this, 0);
        EvaluationSaveCallback ev2 = new EvaluationSaveCallback(this, 1);
        // Completion uses an empty action, so only the success and error consumers react.
        Disposable t2 = b2.subscribe(ev, ev2, Functions.EMPTY_ACTION);
        new OpenHashSet<>().add(t2);
    }

}
