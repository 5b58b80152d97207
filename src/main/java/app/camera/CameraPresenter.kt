/*
 * The timer runs by reposting itself on the fragment's mainHandler; the first run that finds
 * recording off or no view returns without reposting, which ends the loop.
 */
package app.camera

import android.view.View
import android.widget.TextView
import au.com.dortelio.littletikes.R

/** While a video records: the time recorded (mm:ss) on the shutter's label, each second. */
class CameraPresenter(val fragment: CameraFragment) : Runnable {

    override fun run() {
        if (!fragment.recording || fragment.view == null) return
        fragment.recordElapsedMillis = System.currentTimeMillis() - fragment.recordStartMillis
        val seconds = fragment.recordElapsedMillis / 1000
        fragment.requireView().findViewById<TextView>(R.id.camera_tv_time)?.apply {
            visibility = View.VISIBLE
            // For 75,400 ms elapsed, seconds is 75, shown as 01:15.
            text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        }
        fragment.mainHandler.postDelayed(this, 1000L)
    }
}
