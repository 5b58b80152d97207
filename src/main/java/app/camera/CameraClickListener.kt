package app.camera

import android.content.Intent
import android.view.View
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.ui.preview.PreviewActivity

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
            // The video goes to the preview, as a photo does (CameraFragment.onPictureTaken).
            val video = MediaEntity().apply {
                setMediaType("video")
                setData(fragment.videoPath)
                setThumbnail(fragment.videoPath)
            }
            fragment.getBaseActivity().startActivityForResult(Intent(fragment.getBaseActivity(), PreviewActivity::class.java)
                .putExtra("intent_preview_media", video).putExtra("intent_preview_is_local", true)
                .putExtra("intent_preview_has_button", true), 108)
            fragment.releaseCamera()
            fragment.scheduleStartPreview()
        }
    }
}
