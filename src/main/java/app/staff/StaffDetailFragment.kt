/*
 * Fills the staff profile screen from the UserEntity passed under "INTENT_STAFF". It shows avatar,
 * description, a display name and a view action, then shows the phone number only when allowed.
 * For admin users it adds position chips, a qualification chip and medical qualification chips;
 * for other users it hides those three sections. The views are found through private extension
 * properties that call findViewById on each access.
 */
package app.staff

import android.view.LayoutInflater
import android.view.View
import app.adapter.BaseFragment
import app.attendance.ClickDispatcher2
import app.util.DialogHelper
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import com.google.android.material.chip.Chip
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.chip.ChipGroup

class StaffDetailFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_staff_profile_detail

    override fun bindStaffDetails() {
        // A missing argument yields null and returns before any view is touched, while a value of
        // another type throws ClassCastException.
        val staff =
            requireArguments().getSerializable("INTENT_STAFF") as UserEntity?
                ?: return
        DialogHelper.loadAvatar(
            getBaseActivity(),
            staff_detail_imv,
            staff.id, "staff", false
        )
        staff_detail_tv_des.text = staff.profile
        val username = staff.username
        // The username wins unless it is null or empty. For example, username "" with name "Sam"
        // shows "Sam".
        val name =
            if (username.isNullOrEmpty()) staff.name else staff.username
        staff_detail_tv_name.text = name
        staff_detail_tv_view.setOnClickListener(ClickDispatcher2(this, staff))
        // The number is hidden for private contacts and for admin users. It is shown only when
        // neither applies and the number is non-empty.
        if (staff.isContactNoPrivate || DialogHelper.isAdminUser()) {
            staff_detail_tv_phone_no.visibility = View.GONE
        } else {
            val isContactNoEmpty =
                staff.contactNo.isNullOrEmpty()
            if (isContactNoEmpty) {
                staff_detail_tv_phone_no.visibility = View.GONE
            } else {
                staff_detail_tv_phone_no.visibility = View.VISIBLE
                staff_detail_tv_phone_no.text = staff.contactNo
            }

        }
        if (DialogHelper.isAdminUser()) {
            val isPositionEmpty =
                staff.registeredPositions.isNullOrEmpty()
            if (isPositionEmpty) {
                staff_detail_ll_positions.visibility = View.GONE
            } else {
                staff_detail_ll_positions.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(
                    requireContext()
                )
                // Each call adds chips to the group and never removes the ones already in it.
                staff.registeredPositions?.forEach {
                    val chip = inflater
                        .inflate(R.layout.item_chip_choice, staff_detail_chip_group_positions, false) as Chip
                    // A generated id gives each chip a unique id inside the ChipGroup.
                    chip.id = View.generateViewId()
                    // Known position codes map to readable titles, and any other code is shown as
                    // it stands. For example, "DRL" becomes "Deputy Room Leader" and "XYZ" stays
                    // "XYZ".
                    val title = when (it) {
                        "NS" -> "Nominated Supervisor"
                        "RP" -> "Responsive Person"
                        "EL" -> "Educational Leader"
                        "RL" -> "Room Leader"
                        "AD" -> "Assistant Director"
                        "DI" -> "Director"
                        "CE" -> "Casual Educator"
                        "FE" -> "Float Educator"
                        "ED" -> "Educator"
                        "DRL" -> "Deputy Room Leader"
                        "ADM" -> "Administration"
                        "OPS" -> "Operations Manager"
                        "APO" -> "Approved Provider/Owner"
                        "CHEF" -> "Chef"
                        "ECT" -> "Early Childhood Teacher (ECT)"
                        "Bachelors" -> "Bachelors Degree"
                        "Masters" -> "Masters Degree"
                        "CLEANER" -> "Cleaner"
                        else -> it
                    }
                    chip.text = title
                    // Each chip is drawn as selected but made non-checkable, so taps cannot toggle
                    // it.
                    chip.isChecked = true
                    chip.isCheckable = false
                    staff_detail_chip_group_positions.addView(chip)
                }
            }
            val isQualificationEmpty =
                staff.qualification.isNullOrEmpty()
            if (isQualificationEmpty) {
                staff_detail_ll_qualification.visibility = View.GONE
            } else {
                staff_detail_ll_qualification.visibility = View.VISIBLE
                // A qualification is one string, so it fills a single chip view instead of
                // inflating chips.
                staff_detail_chip_qualification.text = staff.qualification
            }
            val isMedicalEmpty =
                staff.medicalQualifications.isNullOrEmpty()
            if (isMedicalEmpty) {
                staff_detail_ll_medicals.visibility = View.GONE
            } else {
                staff_detail_ll_medicals.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(
                    requireContext()
                )
                // Medical qualifications are shown as given, with no title mapping.
                staff.medicalQualifications?.forEach {
                    val chip = inflater
                        .inflate(R.layout.item_chip_choice, staff_detail_chip_group_medicals, false) as Chip
                    chip.id = View.generateViewId()
                    chip.text = it
                    chip.isChecked = true
                    chip.isCheckable = false
                    staff_detail_chip_group_medicals.addView(chip)
                }
            }
        } else {
            //hide all
            staff_detail_ll_positions.visibility = View.GONE
            // Non-admin users never see positions, qualification or medicals, whatever the entity
            // holds.
            staff_detail_ll_qualification.visibility = View.GONE
            staff_detail_ll_medicals.visibility = View.GONE
        }
    }
}

// The views of fragment_staff_profile_detail, looked up by id.
private val StaffDetailFragment.staff_detail_imv get() = requireView().findViewById<ImageView>(R.id.staff_detail_imv)
/**
 * Each property runs findViewById on every access, and requireView throws if the fragment has no
 * view. Binding therefore has to run while the view exists.
 */
private val StaffDetailFragment.staff_detail_tv_des get() = requireView().findViewById<TextView>(R.id.staff_detail_tv_des)
private val StaffDetailFragment.staff_detail_tv_name get() = requireView().findViewById<TextView>(R.id.staff_detail_tv_name)
private val StaffDetailFragment.staff_detail_tv_view get() = requireView().findViewById<View>(R.id.staff_detail_tv_view)
private val StaffDetailFragment.staff_detail_tv_phone_no get() = requireView().findViewById<TextView>(R.id.staff_detail_tv_phone_no)
private val StaffDetailFragment.staff_detail_ll_positions get() = requireView().findViewById<View>(R.id.staff_detail_ll_positions)
private val StaffDetailFragment.staff_detail_chip_group_positions get() = requireView().findViewById<ChipGroup>(R.id.staff_detail_chip_group_positions)
private val StaffDetailFragment.staff_detail_ll_qualification get() = requireView().findViewById<View>(R.id.staff_detail_ll_qualification)
private val StaffDetailFragment.staff_detail_chip_qualification get() = requireView().findViewById<TextView>(R.id.staff_detail_chip_qualification)
private val StaffDetailFragment.staff_detail_ll_medicals get() = requireView().findViewById<View>(R.id.staff_detail_ll_medicals)
private val StaffDetailFragment.staff_detail_chip_group_medicals get() = requireView().findViewById<ChipGroup>(R.id.staff_detail_chip_group_medicals)
