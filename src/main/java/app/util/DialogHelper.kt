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

    /** Writes the event into the device's first calendar; nothing when the device has none. */
    @JvmStatic
    fun addEventToCalendar(context: Context, event: au.com.dortelio.entity.CalendarEntity) {
        val resolver = context.contentResolver
        val calendarId = resolver.query(android.provider.CalendarContract.Calendars.CONTENT_URI,
            arrayOf(android.provider.CalendarContract.Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else null
        } ?: return
        val start = event.startDate?.date ?: System.currentTimeMillis()
        val values = android.content.ContentValues()
        values.put(android.provider.CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(android.provider.CalendarContract.Events.TITLE, event.title)
        values.put(android.provider.CalendarContract.Events.DESCRIPTION, event.description)
        values.put(android.provider.CalendarContract.Events.DTSTART, start)
        values.put(android.provider.CalendarContract.Events.DTEND, event.endDate?.date ?: start)
        values.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().id)
        resolver.insert(android.provider.CalendarContract.Events.CONTENT_URI, values)
    }
}
