/*
 * Receives the diary list response and hides the loading indicator on success and on failure
 * alike. The body is passed to ApiHelper, whose result listener parses it into entries and shows
 * them.
 */
package app.diary

import android.app.Activity
import app.api.ApiCallback
import app.util.ApiHelper
import au.com.dortelio.entity.DiaryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Call

class DiaryLoadCallback(val presenter: DiaryPresenter, val activity: Activity) :
    ApiCallback<ResponseBody>() {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        presenter.view?.dismissLoading()
        val res = response.body()
        ApiHelper.INSTANCE.handleResponse(
            activity, res, DiaryLoadListener(
                presenter
            )
        )
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        super.onFailure(call, t)
        presenter.view?.dismissLoading()
    }

    class DiaryLoadListener(val presenter: DiaryPresenter) :
        ApiHelper.ResultListener {

        /**
         * When success is false, nothing is shown.
         */
        override fun onResult(success: Boolean, result: String?) {
            if (success) {
                var listLessons: MutableList<DiaryEntity> = mutableListOf()
                // A parse error or a null result is caught and ignored, which leaves the list
                // empty, so showEntries still runs with no entries.
                try {
                    val type = DiaryListTypeToken().type
                    listLessons = Gson().fromJson<Any>(result, type) as ArrayList<DiaryEntity>
                } catch (e: Exception) {
                }
                presenter.view?.showEntries(listLessons)
            }
        }

        /**
         * The subclass captures List<DiaryEntity> so that Gson can see the element type.
         */
        class DiaryListTypeToken : TypeToken<List<DiaryEntity>>()
    }

}
