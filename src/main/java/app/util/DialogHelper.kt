package app.util

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.CalendarContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientFactory
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.CalendarEntity
import au.com.dortelio.entity.ChildDetailEntity
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.RoomEntity
import au.com.dortelio.littletikes.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dialogs and form checks shared by the screens. */
object DialogHelper {

    // The same object under the names the Java callers reach it by.
    @JvmField
    val instance: DialogHelper = this

    @JvmField
    val Companion: DialogHelper = this

    @JvmField
    val INPUT_TEXT: DialogHelper = this

    /** The report row being bound (DailyReportAdapter sets it before binding the row's fields). */
    @JvmStatic
    var entity: ReportEntity? = null

    /** The day's information being bound (ChildDailyInfoFragment sets it before binding the meals). */
    @JvmStatic
    var dailyInformation: ChildDetailEntity.DailyInformation? = null

    @JvmStatic
    fun bindDailyInformation(information: ChildDetailEntity.DailyInformation?) {
        dailyInformation = information
    }

    /** The listener of the dialog being shown; cleared on log-out. */
    @JvmStatic
    var callback: DialogInterface.OnClickListener? = null

    private var lastDialog: AlertDialog? = null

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
    fun validateRequired(editText: EditText): Boolean = isValid(editText)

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
        .show().also { lastDialog = it }

    /** False while a dialog opened here is still showing, so a second tap opens no second one. */
    @JvmStatic
    fun canShowDialog(): Boolean = lastDialog?.isShowing != true

    /** A message with an OK button. */
    @JvmStatic
    fun showMessage(context: Context, message: String?): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()

    @JvmStatic
    fun showInfoDialog(context: Context, message: String?): AlertDialog = showMessage(context, message)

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

    @JvmStatic
    fun isParentMode(): Boolean = isParent()

    /** Children out of the centre are struck through in lists unless the centre's config turns it off. */
    @JvmStatic
    fun isStrikeThroughDisabled(): Boolean =
        PrefsHolder.prefs?.getBoolean("PREF_CONFIG_DISABLE_STRIKE_THROUGH", false) ?: false

    /** A child's age from the date of birth, e.g. "2y 3m" ("5m" under a year). */
    @JvmStatic
    fun formatAge(dob: BaseEntity.DateEntity?): String {
        if (dob == null) return ""
        val birth = Calendar.getInstance().apply { timeInMillis = dob.date }
        val now = Calendar.getInstance()
        var months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 +
                now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--
        if (months < 0) months = 0
        return if (months >= 12) "${months / 12}y ${months % 12}m" else "${months}m"
    }

    /** The callers show it in the age field of a child's row: the age, as formatAge. */
    @JvmStatic
    fun formatDate(dob: BaseEntity.DateEntity?): String = formatAge(dob)

    /** An amount without trailing zeros: 120 -> "120", 1.5 -> "1.5". */
    @JvmStatic
    fun formatNumber(value: Double): String = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value)

    @JvmStatic
    fun formatNumber(value: Int): String = value.toString()

    /** The avatar of a user (type "children", "staff", "parent" ...), stored on the server by type and id. */
    @JvmStatic
    fun avatarUrl(id: String?, type: String?): String = ApiClientFactory.baseUrl() + "media/avatar/" + type + "/" + id + ".jpg"

    /** Loads a user's avatar; skipCache fetches it again (after the user changed the picture). */
    @JvmStatic
    fun loadAvatar(context: Context, imageView: ImageView?, id: String?, type: String?, skipCache: Boolean) {
        if (imageView == null) return
        var request = Glide.with(context).load(avatarUrl(id, type))
            .placeholder(R.drawable.imv_placeholder_avatar).error(R.drawable.imv_placeholder_avatar).circleCrop()
        if (skipCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        request.into(imageView)
    }

    @JvmStatic
    fun loadProfileImage(context: Context, imageView: ImageView?, id: String?, type: String?, skipCache: Boolean) =
        loadAvatar(context, imageView, id, type, skipCache)

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView?, id: String?, type: String?, skipCache: Boolean) =
        loadAvatar(context, imageView, id, type, skipCache)

    /** An image by URL; kind 1 is a round picture (a visitor's), 2 a cropped thumbnail, else as it is. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView?, url: String?, kind: Int?) =
        loadImage(context, imageView, url, R.drawable.imv_placeholder_avatar, kind ?: 0)

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView?, url: String?, placeholder: Int, kind: Int) {
        if (imageView == null) return
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        when (kind) {
            1 -> request = request.circleCrop()
            2 -> request = request.centerCrop()
        }
        request.into(imageView)
    }

    /** A signature image (no placeholder when 0), as loadImage. */
    @JvmStatic
    fun loadSignature(context: Context, imageView: ImageView?, url: String?, placeholder: Int, kind: Int) =
        loadImage(context, imageView, url, placeholder, kind)

    /** A picked media's thumbnail (its thumbnail URI, else its file); crop fills the view. */
    @JvmStatic
    fun loadThumbnail(context: Context, imageView: ImageView?, media: MediaEntity, skipCache: Boolean, crop: Boolean) {
        if (imageView == null) return
        var request = Glide.with(context).load(media.thumbnail.takeUnless { it.isNullOrEmpty() } ?: media.data)
            .placeholder(R.drawable.imv_placeholder_avatar)
        if (crop) request = request.centerCrop()
        if (skipCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        request.into(imageView)
    }

    /** An image from a URL or file (getImageSource), telling the listener when it is loaded or failed. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun loadImage(context: Context, imageView: ImageView?, source: Any?, placeholder: Int?, listener: RequestListener<*>?) {
        if (imageView == null) return
        var request = Glide.with(context).load(source)
        if (placeholder != null) request = request.placeholder(placeholder).error(placeholder)
        if (listener != null) request = request.listener(listener as RequestListener<Drawable>)
        request.into(imageView)
    }

    /** What Glide loads for a media URL: a local path as a File, anything else as it is. */
    @JvmStatic
    fun getImageSource(url: String, kind: Int): Any =
        if (url.startsWith("/")) File(url) else url

    /** "video", "audio", "pdf" or "image", from the URL's extension. */
    @JvmStatic
    fun getFileType(url: String?): String {
        val ext = url.orEmpty().substringBefore('?').substringAfterLast('.', "").lowercase(Locale.US)
        return when (ext) {
            "mp4", "mov", "3gp", "m4v", "webm", "mkv" -> "video"
            "mp3", "m4a", "aac", "wav", "ogg" -> "audio"
            "pdf" -> "pdf"
            else -> "image"
        }
    }

    /** The centre's logo (the PREF_CONFIG_FEATURE_LOGO value): a full URL, or a media name on the server. */
    @JvmStatic
    fun getLogoUrl(logo: String): String =
        if (logo.startsWith("http")) logo else ApiClientFactory.baseUrl() + "media/" + logo

    /** Shows the title in the text view and one avatar per staff id in the layout. */
    @JvmStatic
    fun showTitleWithAvatars(
        context: Context, inflater: LayoutInflater, titleView: TextView, avatarLayout: LinearLayout,
        title: String?, staffIds: List<String>?
    ) {
        titleView.text = title
        avatarLayout.removeAllViews()
        for (staffId in staffIds.orEmpty()) {
            val avatar = inflater.inflate(R.layout.item_title_avatar, avatarLayout, false) as ImageView
            avatarLayout.addView(avatar)
            loadAvatar(context, avatar, staffId, "staff", false)
        }
    }

    @JvmStatic
    fun bindTitleWithAvatar(
        context: Context, inflater: LayoutInflater, titleView: TextView, avatarLayout: LinearLayout,
        title: String?, staffIds: List<String>?
    ) = showTitleWithAvatars(context, inflater, titleView, avatarLayout, title, staffIds)

    /** A spinner of the string array's items, each shown in the given layout. */
    @JvmStatic
    fun setupSpinner(context: Context, spinner: Spinner, layout: Int, arrayRes: Int) {
        spinner.adapter = ArrayAdapter(context, layout, context.resources.getStringArray(arrayRes))
    }

    @JvmStatic
    fun setupSpinner(context: Context, spinner: Spinner, layout: Int, dropDownLayout: Int, items: List<String>) {
        val adapter = ArrayAdapter(context, layout, items)
        adapter.setDropDownViewResource(dropDownLayout)
        spinner.adapter = adapter
    }

    /** A spinner of rooms (by name) or other items, with the given selection and listener. */
    @JvmStatic
    fun setupSpinner(
        context: Context, spinner: Spinner, items: List<*>, selection: Int,
        listener: AdapterView.OnItemSelectedListener?
    ) {
        val names = items.map { if (it is RoomEntity) it.roomName else it.toString() }
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, names)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        if (selection in names.indices) spinner.setSelection(selection, false)
        spinner.onItemSelectedListener = listener
    }

    @JvmStatic
    fun setUpRoomSpinner(
        context: Context, spinner: Spinner, rooms: List<RoomEntity>, selection: Int,
        listener: AdapterView.OnItemSelectedListener?
    ) = setupSpinner(context, spinner, rooms, selection, listener)

    /** A vertical list; with divider, the drawable separates the rows. */
    @JvmStatic
    fun setupRecyclerView(context: Context, recyclerView: RecyclerView, fixedSize: Boolean, divider: Boolean, dividerRes: Int) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(fixedSize)
        if (divider) {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            context.getDrawable(dividerRes)?.let { decoration.setDrawable(it) }
            recyclerView.addItemDecoration(decoration)
        }
    }

    /** Starts cropping the picked photo to a square; the crop comes back (code 69) as "image.jpg" in the image folder. */
    @JvmStatic
    fun startCrop(activity: Activity, source: Uri) {
        val out = File(FileHelper().getImageFile(false, activity), "image.jpg")
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, 69)
    }

    /** Inserts the event into the device's first calendar. */
    @JvmStatic
    fun addEventToCalendar(context: Context, event: CalendarEntity) {
        val resolver = context.contentResolver
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val start = event.startDate?.date ?: return
        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, event.title)
        values.put(CalendarContract.Events.DESCRIPTION, event.description)
        values.put(CalendarContract.Events.DTSTART, start)
        values.put(CalendarContract.Events.DTEND, event.endDate?.date ?: start)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        resolver.insert(CalendarContract.Events.CONTENT_URI, values)
    }

    /**
     * A date picker that writes the picked date into the field ("yyyy-MM-dd", with the time
     * "yyyy-MM-dd HH:mm" when withTime), within minDate..maxDate. Cancelable: back closes it;
     * clearable: a Clear button empties the field. onPicked gets the picked date; pattern replaces
     * the default format.
     */
    @JvmStatic
    fun showDatePicker(
        context: Context, editText: EditText, minDate: Date?, maxDate: Date?, cancelable: Boolean,
        withTime: Boolean, clearable: Boolean, onPicked: ((Date) -> Unit)?
    ) = showDatePicker(context, editText, minDate, maxDate, cancelable, withTime, clearable, onPicked, null)

    @JvmStatic
    fun showDatePicker(
        context: Context, editText: EditText, minDate: Date?, maxDate: Date?, cancelable: Boolean,
        withTime: Boolean, clearable: Boolean, onPicked: ((Date) -> Unit)?, pattern: String?
    ) {
        val format = SimpleDateFormat(pattern ?: if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd", Locale.US)
        val picked = Calendar.getInstance()
        runCatching { format.parse(editText.text.toString()) }.getOrNull()?.let { picked.time = it }
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            picked.set(year, month, day)
            if (withTime) {
                TimePickerDialog(context, { _, hour, minute ->
                    picked.set(Calendar.HOUR_OF_DAY, hour)
                    picked.set(Calendar.MINUTE, minute)
                    editText.setText(format.format(picked.time))
                    onPicked?.invoke(picked.time)
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show()
            } else {
                editText.setText(format.format(picked.time))
                onPicked?.invoke(picked.time)
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
        minDate?.let { dialog.datePicker.minDate = it.time }
        maxDate?.let { dialog.datePicker.maxDate = it.time }
        dialog.setCancelable(cancelable)
        if (clearable) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.date_picker_clear)) { _, _ -> editText.setText("") }
        dialog.show()
    }

    /** The Java callers' form: the helper, the arguments, then the mask of those left to their defaults. */
    @JvmStatic
    fun showDatePicker(
        helper: DialogHelper, context: Context, editText: EditText, minDate: Date?, maxDate: Date?, cancelable: Boolean,
        withTime: Boolean, clearable: Boolean, onPicked: ((Date) -> Unit)?, pattern: String?, defaults: Int
    ) = helper.showDatePicker(
        context, editText, minDate, maxDate, if (defaults and 16 != 0) true else cancelable, withTime, clearable, onPicked, pattern
    )

    /** The date picker, then the time: the field gets "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun `showDateTimePicker$default`(
        helper: DialogHelper, context: Context, editText: EditText, minDate: Date?, maxDate: Date?, cancelable: Boolean,
        withTime: Boolean, clearable: Boolean, onPicked: ((Date) -> Unit)?, pattern: String?, defaults: Int
    ) = showDatePicker(helper, context, editText, minDate, maxDate, cancelable, true, clearable, onPicked, pattern, defaults)

    /** A form's date field (INPUT_TEXT): the date picker. */
    @JvmStatic
    fun `show$default`(
        helper: DialogHelper, context: Context, editText: EditText, minDate: Date?, maxDate: Date?, cancelable: Boolean,
        withTime: Boolean, clearable: Boolean, onPicked: ((Date) -> Unit)?, pattern: String?, defaults: Int
    ) = showDatePicker(helper, context, editText, minDate, maxDate, cancelable, withTime, clearable, onPicked, pattern, defaults)
}
