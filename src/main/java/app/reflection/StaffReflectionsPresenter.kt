/*
 * Fetches the reflections with the session's centre, user and token, then hands them to the
 * attached fragment, or hands it a failure's message.
 */
package app.reflection

import app.api.ApiClientFactory
import app.base.BasePresenter
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Loads the centre's staff reflections for StaffReflectionsFragment. */
class StaffReflectionsPresenter : BasePresenter<StaffReflectionsFragment>() {

    fun load() {
        ApiClientFactory().service.getReflections(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
            .enqueue(object : Callback<List<DiaryEntity>> {
                override fun onResponse(call: Call<List<DiaryEntity>>, response: Response<List<DiaryEntity>>) {
                    // A missing body is shown as an empty list, which clears the titles. With no
                    // fragment attached, the result is dropped.
                    view?.showReflections(response.body() ?: emptyList())
                }

                override fun onFailure(call: Call<List<DiaryEntity>>, t: Throwable) {
                    view?.showMessage(t.message)
                }
            })
    }
}
