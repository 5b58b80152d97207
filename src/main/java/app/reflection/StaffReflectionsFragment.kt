/*
 * Shows staff reflections as a plain list of titles. setupViews attaches the pull-to-refresh
 * listener and then asks the presenter to load, and the presenter later calls showReflections with
 * the result.
 */
package app.reflection

import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BaseMvpFragment
import app.board.RefreshListener
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.littletikes.R

/** The staff's reflections: a list of their titles, reloaded by a pull (RefreshListener kind 13). */
class StaffReflectionsFragment : BaseMvpFragment<StaffReflectionsFragment, StaffReflectionsPresenter>() {

    override fun getLayoutId() = R.layout.fragment_staff_reflections

    override fun getViewModelClass() = StaffReflectionsPresenter::class.java

    override fun setupViews() {
        (findViewCached(R.id.staff_reflections_refresh) as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
        presenter.load()
    }

    /**
     * A new adapter is built from the titles on each call, so each load redraws the whole list. If
     * the list view is not found, nothing is shown.
     */
    fun showReflections(reflections: List<DiaryEntity>) {
        (findViewCached(R.id.staff_reflections_list) as ListView?)?.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, reflections.map { it.title })
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
