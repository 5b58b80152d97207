package app.camera

import android.view.View

/**
 * The camera's buttons: kind 0 the shutter (a photo, or in video mode the start and stop of a
 * recording), kind 1 switches between the back and the front camera.
 */
class CameraClickListener(val fragment: CameraFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 1) {
            fragment.cameraId = if (fragment.cameraId == CameraFragment.BACK_CAMERA_ID) 1 else CameraFragment.BACK_CAMERA_ID
            fragment.releaseCamera()
            fragment.scheduleStartPreview()
            return
        }
        if (!fragment.videoMode) {
            fragment.mCamera.takePicture(null, null, fragment)
            return
        }
        val recorder = fragment.mediaRecorder ?: return
        if (!fragment.recording) {
            recorder.start()
            fragment.recording = true
            fragment.recordStartMillis = System.currentTimeMillis()
            fragment.mainHandler.post(fragment.retryRunnable)
        } else {
            fragment.mainHandler.removeCallbacks(fragment.retryRunnable)
            recorder.stop()
            fragment.recording = false
        }
    }
}
