package app.roster

import android.app.AlertDialog
import android.view.View
import app.adapter.BaseFragment
import app.listener.BoardItemListener
import au.com.dortelio.entity.HomePopupEntity
import au.com.dortelio.littletikes.R

/** One day of the roster (argument BUNDLE_ROSTER); its rows are bound by the host (UiTask type 1). */
class RosterFragment : BaseFragment(), BoardItemListener {

    override fun getLayoutId() = R.layout.fragment_roster

    fun findFragmentViewById(id: Int): View? = findCachedViewById(id)

    /** A tap on a staff name: the shift's details. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {
        val shift = item as HomePopupEntity
        AlertDialog.Builder(requireContext()).setTitle(shift.username)
            .setMessage("${shift.roomName}\n${shift.shift} ${shift.start} - ${shift.end}\n${shift.info ?: ""}")
            .setPositiveButton(R.string.ok, null).show()
    }
}
