package app.util

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsIntent
import au.com.dortelio.MyApplication
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.ui.main.MainActivity
import au.com.dortelio.ui.timelinepdf.TimelinePdfViewActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Opens what a screen hands on: links, media, a child, another saved account, the camera, a time picker. */
class ChildOpener {

    fun openUrl(activity: Activity, url: String, title: String) = Companion.openUrl(activity, url, title)

    /** The media in the full-screen preview, with the post it belongs to. */
    fun openMedia(context: Context, url: String?, post: String?) {
        val intent = Intent().setClassName(context, "au.com.dortelio.ui.preview.PreviewActivity")
        intent.putExtra("intent_preview_media", url)
        intent.putExtra("intent_preview_is_local", false)
        intent.putExtra("intent_preview_media_post", post)
        context.startActivity(intent)
    }

    open class Opener {

        /** Opens a PDF in the app's PDF view, any other link in a Custom Tab, on the session MyApplication warmed up at start. */
        fun openUrl(activity: Activity, url: String, title: String) {
            if (DialogHelper.getFileType(url) == "pdf") {
                activity.startActivity(Intent(activity, TimelinePdfViewActivity::class.java).putExtra("intent_timeline_pdf_url", url))
                return
            }
            val session = (activity.application as? MyApplication)?.session
            val builder = if (session != null) CustomTabsIntent.Builder(session) else CustomTabsIntent.Builder()
            builder.setShowTitle(title.isNotEmpty())
            builder.build().launchUrl(activity, Uri.parse(url))
        }

        /**
         * Switches to a saved account whose sign-in just answered: stores its session under the
         * keys that log-in writes (UserSession reads them), with its centre's settings, and starts
         * the main screen afresh.
         */
        fun open(activity: Activity, user: UserEntity, password: String?) {
            val session = mapOf(
                "pref_user_id" to user.id, "pref_user_tkn" to user.token, "pref_user_type" to user.userType,
                "pref_staff_type" to user.staffType, "pref_first_name" to user.firstName,
                "pref_surname" to user.surname, "pref_email" to user.email, "pref_password" to password,
                "pref_centre_id" to user.centreId, "pref_centre_name" to user.centreName
            )
            for ((key, value) in session) PrefsHolder.putString(key, value ?: "")
            PrefsHolder.putSettings(user.settings)
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }

    companion object : Opener() {

        @JvmField
        val INSTANCE: ChildOpener = ChildOpener()

        @JvmField
        val opener: Opener = this

        /** The main screen on the child (id under "intent_injury_child"); newTask starts it afresh. */
        @JvmStatic
        fun openChild(activity: Activity?, childId: String?, newTask: Boolean) {
            if (activity == null) return
            val intent = Intent(activity, MainActivity::class.java).putExtra("intent_injury_child", childId)
            if (newTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        /** The camera, for a photo returned to the caller's onActivityResult. */
        @JvmStatic
        fun childIntent(activity: Activity, frontCamera: Boolean): Intent {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (frontCamera) intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            return intent
        }

        /** A time picker that writes the picked time ("hh:mm a") into the field. */
        @JvmStatic
        fun showPicker(activity: Activity, editText: EditText) {
            val now = Calendar.getInstance()
            TimePickerDialog(activity, { _, hour, minute ->
                now.set(Calendar.HOUR_OF_DAY, hour)
                now.set(Calendar.MINUTE, minute)
                editText.setText(SimpleDateFormat("hh:mm a", Locale.US).format(now.time))
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show()
        }
    }
}
