/*
 * Requests the "parent" news for the session's centre and user, and hides the activity's progress
 * whether the call succeeds or fails.
 */
package au.com.dortelio.ui.parentnews

import app.api.ApiClientFactory
import app.runnable.ActivityTask
import app.util.UserSession
import au.com.dortelio.entity.MediaEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Loads the parents' news; ActivityTask kind 1 puts it in the screen's list. */
class ParentNewsPresenter(val activity: ParentNewsActivity) {

    fun load() {
        activity.showProgress()
        ApiClientFactory().service.getNews(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), "parent")
            .enqueue(object : Callback<List<MediaEntity>> {
                override fun onResponse(call: Call<List<MediaEntity>>, response: Response<List<MediaEntity>>) {
                    activity.hideProgress()
                    // A null body becomes an empty list, so the task gets a list even for an error
                    // response; it runs on the UI thread.
                    activity.runOnUiThread(ActivityTask(activity, response.body() ?: emptyList<MediaEntity>()))
                }

                override fun onFailure(call: Call<List<MediaEntity>>, t: Throwable) {
                    activity.hideProgress()
                    // The throwable's message is shown as it is, and it can be null.
                    activity.showMessage(t.message)
                }
            })
    }
}
