/*
 * Fetches one child's documents using the session's centre id, user id and token, and passes the
 * outcome to whichever screen is attached.
 */
package au.com.dortelio.ui.childdocument

import app.api.ApiClientFactory
import app.util.UserSession
import au.com.dortelio.entity.DiaryEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Loads the documents of one child for its screen. */
class ChildDocumentPresenter {

    /**
     * Stays null until a screen sets it; a callback that arrives while it is null is dropped.
     */
    var view: ChildDocumentActivity? = null

    fun load(childId: String) {
        ApiClientFactory().service.getChildDocuments(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(), childId)
            .enqueue(object : Callback<List<DiaryEntity>> {
                override fun onResponse(call: Call<List<DiaryEntity>>, response: Response<List<DiaryEntity>>) {
                    // A response with no body, such as an error status, is shown as an empty list
                    // rather than as a message.
                    view?.showDocuments(response.body() ?: emptyList())
                }

                override fun onFailure(call: Call<List<DiaryEntity>>, t: Throwable) {
                    view?.showMessage(t.message)
                }
            })
    }
}
