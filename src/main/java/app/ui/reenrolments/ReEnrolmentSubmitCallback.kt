/*
 * Passes the submit's outcome to the presenter's view, when one is attached, after hiding its
 * progress. Only a body whose result is "added" counts as success, so an error status or an empty
 * body gives false.
 */
package app.ui.reenrolments

import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.ui.reenrolments.ReEnrolmentPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The re-enrolment submit result: the server answers "added" when the form is saved. */
class ReEnrolmentSubmitCallback(private val presenter: ReEnrolmentPresenter) : Callback<BaseEntity> {

    override fun onResponse(call: Call<BaseEntity>, response: Response<BaseEntity>) {
        presenter.view?.hideProgress()
        presenter.view?.onReEnrolmentSubmitted(response.body()?.result == "added")
    }

    /**
     * A call that fails outright is reported as not submitted.
     */
    override fun onFailure(call: Call<BaseEntity>, t: Throwable) {
        presenter.view?.hideProgress()
        presenter.view?.onReEnrolmentSubmitted(false)
    }
}
