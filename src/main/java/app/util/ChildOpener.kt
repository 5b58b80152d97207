package app.util

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsIntent
import au.com.dortelio.MyApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Opens what a screen hands on: links, the camera, a time picker. */
class ChildOpener {

    open class Opener {

        /** Opens the link in a Custom Tab, on the session MyApplication warmed up at start. */
        fun openUrl(activity: Activity, url: String, title: String) {
            val session = (activity.application as? MyApplication)?.session
            val builder = if (session != null) CustomTabsIntent.Builder(session) else CustomTabsIntent.Builder()
            builder.setShowTitle(title.isNotEmpty())
            builder.build().launchUrl(activity, Uri.parse(url))
        }
    }

    companion object : Opener() {

        @JvmField
        val INSTANCE: Opener = this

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
