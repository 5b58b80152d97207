package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import au.com.dortelio.littletikes.R

/** Dialogs and form checks shared by the screens. */
object DialogHelper {

    // The same object under the names the Java callers reach it by.
    @JvmField
    val instance: DialogHelper = this

    @JvmField
    val Companion: DialogHelper = this

    /** True when the field holds text; else the field shows a "required" error and takes focus. */
    @JvmStatic
    fun isValid(editText: EditText): Boolean {
        if (editText.text.toString().trim().isNotEmpty()) return true
        editText.error = editText.context.getString(R.string.err_field_required)
        editText.requestFocus()
        return false
    }

    @JvmStatic
    fun checkRequired(editText: EditText): Boolean = isValid(editText)

    @JvmStatic
    fun showConfirmDialog(
        activity: Activity, title: String?, message: String?, ok: String?, cancel: String?,
        okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?,
        cancelable: Boolean
    ): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(ok, okListener)
        .setNegativeButton(cancel, cancelListener)
        .setCancelable(cancelable)
        .show()

    /** A message with an OK button. */
    @JvmStatic
    fun showMessage(context: Context, message: String?): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isParent(): Boolean = UserSession.getUserType() == "parent"

    @JvmStatic
    fun isAdminUser(): Boolean = PrefsHolder.prefs?.getString("pref_staff_type", "") == "admin"

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * A date picker that writes the chosen day (dd/MM/yyyy) into the field, between minDate and maxDate
     * when given. The flags and the last argument serve the time pickers of other callers.
     */
    @JvmStatic
    fun showDatePicker(activity: Activity, editText: EditText, maxDate: java.util.Date?, minDate: java.util.Date?,
                       showDate: Boolean, showTime: Boolean, showYearOnly: Boolean, listener: Any?) {
        val calendar = java.util.Calendar.getInstance()
        val dialog = android.app.DatePickerDialog(activity, { _, year, month, day ->
            calendar.set(year, month, day)
            editText.setText(java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(calendar.time))
        }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH))
        maxDate?.let { dialog.datePicker.maxDate = it.time }
        minDate?.let { dialog.datePicker.minDate = it.time }
        dialog.show()
    }
    /** Fills a room spinner with the rooms' names, selects defaultRoom when it is a position, and reports selections. */
    @JvmStatic
    fun setUpRoomSpinner(activity: Activity, spinner: android.widget.Spinner, rooms: List<au.com.dortelio.entity.RoomEntity>,
                         defaultRoom: Int, listener: android.widget.AdapterView.OnItemSelectedListener?) {
        val adapter = android.widget.ArrayAdapter(activity, android.R.layout.simple_spinner_item, rooms.map { it.roomName.orEmpty() })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        if (defaultRoom in rooms.indices) spinner.setSelection(defaultRoom)
        spinner.onItemSelectedListener = listener
    }

    /** A child's age from the date of birth, e.g. "2 years 3 months"; "" without one. */
    @JvmStatic
    fun formatDate(dob: au.com.dortelio.entity.BaseEntity.DateEntity?): String {
        if (dob == null) return ""
        val born = java.util.Calendar.getInstance().apply { timeInMillis = dob.date }
        val now = java.util.Calendar.getInstance()
        var months = (now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR)) * 12 +
                now.get(java.util.Calendar.MONTH) - born.get(java.util.Calendar.MONTH)
        if (now.get(java.util.Calendar.DAY_OF_MONTH) < born.get(java.util.Calendar.DAY_OF_MONTH)) months--
        return String.format(java.util.Locale.US, "%d years %d months", months / 12, months % 12)
    }

    /** Loads the picture of a user ("children", "staff" …) by id from the server's media store. */
    @JvmStatic
    fun loadAvatar(context: Context, imageView: android.widget.ImageView, id: String?, type: String, circle: Boolean) {
        com.bumptech.glide.Glide.with(context).load(app.api.ApiClientFactory.baseUrl() + "media/" + type + "/" + id).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, imageView: android.widget.ImageView, id: String?, type: String, circle: Boolean) =
        loadAvatar(context, imageView, id, type, circle)
}
