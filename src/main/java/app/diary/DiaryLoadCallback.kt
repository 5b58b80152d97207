package app.diary

import android.app.Activity
import app.api.ApiCallback
import app.util.ApiHelper
import au.com.dortelio.entity.DiaryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hm.h0_2
import kn.z_2

class DiaryLoadCallback(val presenter: DiaryPresenter, val activity: Activity) :
    ApiCallback<h0_2>() {

    override fun b(call: kn.b_2<h0_2>, response: z_2<h0_2>) {
        // Loading is dismissed on both the success and the failure path.
        presenter.view?.dismissLoading()
        val res = response.b
        ApiHelper.handleResponse(
            activity, res, DiaryLoadListener(
                presenter
            )
        )
    }

    override fun a(call: kn.b_2<h0_2>, t: Throwable) {
        super.a(call, t)
        presenter.view?.dismissLoading()
    }

    class DiaryLoadListener(val presenter: DiaryPresenter) :
        ApiHelper.ResultListener {

        override fun onResult(success: Boolean, result: String) {
            if (success) {
                var listLessons: MutableList<DiaryEntity> = mutableListOf()
                // A parse failure is ignored, so showEntries gets an empty list. When success is
                // false, showEntries is never called.
                try {
                    val type = DiaryListTypeToken().type
                    listLessons = Gson().fromJson<Any>(result, type) as ArrayList<DiaryEntity>
                } catch (e: Exception) {
                }
                presenter.view?.showEntries(listLessons)
            }
        }

        /**
         * This subclass keeps the List<DiaryEntity> element type available to Gson at runtime.
         */
        class DiaryListTypeToken : TypeToken<List<DiaryEntity>>()
    }

}
