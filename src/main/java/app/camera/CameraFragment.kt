/*
 * Shows a live camera preview with the android.hardware.Camera API. A taken photo is saved as a
 * timestamped JPEG and opened in PreviewActivity, and in video mode a MediaRecorder is prepared to
 * write a timestamped MP4. Within this class, preview starts go through scheduleStartPreview,
 * which posts startPreviewRunnable on mainHandler 100 ms later, and onPause removes that post and
 * retryRunnable and frees the recorder and camera. startPreview reads mCamera, viewWidth and
 * viewHeight, picks sizes with chooseSize, rotates with getCameraOrientation, fits the SurfaceView
 * with adjustPreviewLayout and, for video, calls prepareVideoRecorder. A mode switch and each
 * taken picture release the camera and schedule a fresh start, so videoMode and cameraId are read
 * again.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.widget.RelativeLayout
import app.adapter.BaseFragment
import app.runnable.DispatchRunnable
import app.util.DialogHelper
import app.util.FileHelper
import app.base.BaseView
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.preview.PreviewActivity
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import kotlin.math.abs
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class CameraFragment : BaseFragment(), Camera.PictureCallback, BaseView {

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built with this fragment; its only use here is onPause taking any pending post of it off
     * mainHandler.
     */
    val retryRunnable: Runnable by lazy {
        CameraPresenter(this)
    }

    /** The pending preview start, taken off the handler when the screen pauses. */
    val startPreviewRunnable: Runnable by lazy {
        // One lazy instance, so removeCallbacks in onPause matches every earlier postDelayed of
        // it.
        DispatchRunnable(this)
    }

    /**
     * Stays referenced after release(); onPause's catch also covers reading it before any
     * assignment.
     */
    lateinit var mCamera: Camera

    /**
     * Size lists from the last startPreview; videoSizes is refreshed only in video mode and
     * pictureSizes only in photo mode, so the other list keeps its older value.
     */
    var previewSizes: List<Camera.Size>? = null

    var pictureSizes: List<Camera.Size>? = null

    var videoSizes: List<Camera.Size>? = null

    var mediaRecorder: MediaRecorder? = null
    /**
     * Path handed to setOutputFile by the last prepareVideoRecorder.
     */
    var videoPath: String? = null

    var recordStartMillis: Long = 0

    var recording: Boolean = false
    @JvmField
    var cameraId = -1
    var videoMode = false

    var recordElapsedMillis: Long = 0
    /**
     * View size in pixels that chooseSize targets and adjustPreviewLayout fits into; both stay 0
     * until assigned.
     */
    var viewHeight: Int = 0
    var viewWidth: Int = 0
    override fun getLayoutResId(): Int = R.layout.fragment_camera

    override fun dismissLoading() = hideLoading()

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        camera_btn_take.setOnClickListener(CameraClickListener(this@CameraFragment, 0))
        camera_btn_switch?.setOnClickListener(CameraClickListener(this@CameraFragment, 1))
        // Video mode is offered only when the caller lets videos be picked (intent_camera_show_video).
        camera_btn_video?.apply {
            visibility = if (getBaseActivity().intent.getBooleanExtra("intent_camera_show_video", false)) View.VISIBLE else View.GONE
            setOnClickListener {
                // The camera has to be set up again because startPreview reads videoMode to choose
                // size lists, focus mode and whether to prepare the recorder.
                videoMode = !videoMode
                (camera_btn_take as ImageView).setImageResource(if (videoMode) R.drawable.ic_action_video else R.drawable.ic_action_camera)
                releaseCamera()
                scheduleStartPreview()
            }
        }
    }

    /**
     * Writes the JPEG bytes to a millis-named file in FileHelper's directory, deleting any file of
     * that name first, then opens PreviewActivity for request 108 with the path as both data and
     * thumbnail; errors are only printed.
     */
    override fun onPictureTaken(bytes: ByteArray, camera: Camera) {
        try {
            val format = DecimalFormat("#.##")
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val dirPath = FileHelper().getDirectory(false, getBaseActivity())?.path
            try {
                val file = File(dirPath, fileName)
                file.delete()
            } catch (ex: Exception) {
                when (ex) {
                    is Exception -> {
                        ex.message
                    }
                }
            }
            val uri = Uri.fromFile(File(dirPath, fileName))
            val out = FileOutputStream(uri.path)
            out.write(bytes)
            out.close()

            val mediaEntity = MediaEntity().apply {
                this.setMediaType("image")
                this.setData(uri.path)
                this.setThumbnail(uri.path)
            }
            val intent = Intent(getBaseActivity(), PreviewActivity::class.java)
            intent.putExtra("intent_preview_media", mediaEntity)
            intent.putExtra("intent_preview_is_local", true)
            intent.putExtra("intent_preview_has_button", true)
            getBaseActivity().startActivityForResult(intent, 108)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether saving worked or not: the camera has stopped its preview after takePicture,
        // so it is released and a new start is scheduled.
        releaseCamera()
        scheduleStartPreview()
    }

    /** The preview starts (again) each time the screen shows, with the back camera at first. */
    override fun onResume() {
        super.onResume()
        if (cameraId == -1) cameraId = BACK_CAMERA_ID
        scheduleStartPreview()
    }

    override fun onPause() {
        super.onPause()
        // Pending posts are dropped first, so no preview start runs against the released camera
        // while paused.
        mainHandler.removeCallbacks(retryRunnable)
        mainHandler.removeCallbacks(startPreviewRunnable)
        mediaRecorder?.let {
            it.release()
            mediaRecorder = null
        }
        // Errors are ignored, including the one from reading mCamera when it was never assigned.
        try {
            mCamera.apply {
                stopPreview()
                lock()
                release()
            }
        } catch (e: Exception) {
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        toolbar_txt_title.setText(R.string.title_camera)
        toolbar_btn_left.setImageResource(R.drawable.ic_action_close)
        toolbar_btn_right.setImageResource(R.drawable.ic_action_forward)
        // Both toolbar buttons send their clicks to the activity, which must be a
        // View.OnClickListener.
        toolbar_btn_left.setOnClickListener(getBaseActivity())
        toolbar_btn_right.visibility = View.VISIBLE
        toolbar_btn_right.setOnClickListener(getBaseActivity())
    }

    // Returns an exact match if present, otherwise the size (of at least 720 wide, not square)
    // whose aspect ratio is closest to width / height.
    fun chooseSize(
        list: List<Camera.Size>?,
        width: Int,
        height: Int
    ): Camera.Size? {
        val ratio = width.toDouble() / height.toDouble()
        if (list == null) {
            return null
        }
        // -1.0 marks that no candidate has been seen; the first one sets it, and later ones
        // replace it only when strictly closer, so ties keep the earlier entry.
        var bestDifference: Double = -1.0
        var bestSizeIndex = 0
        // Scanning starts at index 1; bestSizeIndex stays 0 when no later entry qualifies, so
        // list[0] is then returned.
        for (i in 1..list.lastIndex) {
            val size = list[i]
            if (size.width == width && size.height == height) {
                return size
            } else if (bestDifference == -1.0 && size.width >= 720 && size.width != size.height) {
                val sizeRatio = size.width.toDouble() / size.height.toDouble()
                bestDifference = abs(sizeRatio - ratio)
                bestSizeIndex = i
            } else {
                if (size.width < 720) continue
                if (size.width == size.height) continue
                val sizeRatio = size.width.toDouble() / size.height.toDouble()
                val difference = abs(abs(sizeRatio - ratio))
                if (difference < bestDifference) {
                    bestDifference = difference
                    bestSizeIndex = i
                }
            }
        }

        // Example: target 1080x1920 (ratio 0.5625) over [640x480, 1920x1080, 1440x1080, 1280x720]:
        // 1920x1080 differs by 1.215, 1440x1080 by 0.771 and wins, and 1280x720 ties at 1.215 and
        // loses, so 1440x1080 is returned.
        val x = list[bestSizeIndex]
        return x
    }

    // [0] is the rotation for the captured picture/video, [1] the display orientation.
    fun getCameraOrientation(): IntArray {
        val rotation = getBaseActivity().windowManager.defaultDisplay.rotation
        val degree = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val result = IntArray(2)

        // For front cameras the display value is the sum negated. Example: a front sensor at 270
        // with display rotation 0 gives [270, 90], and a back sensor at 90 with rotation 90 gives
        // [0, 0].
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result[1] = (360 - (info.orientation + degree) % 360) % 360
            result[0] = (info.orientation + degree) % 360
        } else {
            result[1] = (info.orientation - degree + 360) % 360
            result[0] = (info.orientation - degree + 360) % 360
        }

        return result
    }

    /**
     * Each call adds another post of the same runnable; removeCallbacks clears all of them at
     * once.
     */
    fun scheduleStartPreview() {
        mainHandler.postDelayed(startPreviewRunnable, 100L)
    }

    fun releaseCamera() {
        if (!::mCamera.isInitialized) {
            return
        }
        // The recorder is reset and freed before the camera; lock() takes the camera back from
        // MediaRecorder after the unlock in prepareVideoRecorder, and camera errors are ignored.
        mediaRecorder?.apply {
            reset()
            release()
        }

        try {
            mCamera.apply {
                stopPreview()
                lock()
                release()
            }
        } catch (e: Exception) {
        }
        mediaRecorder = null
    }

    // Fits the surface view to the preview's aspect ratio within the view bounds.
    fun adjustPreviewLayout(size: Camera.Size) {
        var previewWidth = size.width
        var previewHeight = size.height
        var layoutHeight = viewHeight
        var layoutWidth = viewWidth
        // Swaps the preview's sides when the view is not taller than wide or the preview is not
        // wider than tall, before previewWidth is scaled to layoutHeight.
        if (layoutHeight <= layoutWidth || previewWidth <= previewHeight) {
            val w = previewWidth
            previewWidth = previewHeight
            previewHeight = w
        }

        val scaledPreviewWidth = layoutHeight.toFloat()
        val scaledPreviewHeight =
            (previewHeight / (previewWidth / scaledPreviewWidth)).toInt()
        // Example: view 1080x1920 with preview 1440x1080 has no swap, the scaled height is 1080 /
        // (1440 / 1920) = 1440 > 1080, so layoutHeight becomes 1920 / (1440 / 1080) = 1440, giving
        // 1080x1440.
        if (scaledPreviewHeight > layoutWidth) {
            layoutHeight = (scaledPreviewWidth / (scaledPreviewHeight.toFloat() / layoutWidth)).toInt()
        } else {
            layoutWidth = scaledPreviewHeight
        }

        val params = camera_surface_view.layoutParams as RelativeLayout.LayoutParams
        params.width = layoutWidth
        params.height = layoutHeight
        camera_surface_view.layoutParams = params
    }

    fun startPreview() {
        previewSizes = mCamera.parameters.supportedPreviewSizes
        if (videoMode) {
            videoSizes = mCamera.parameters.supportedVideoSizes
        } else {
            pictureSizes = mCamera.parameters.supportedPictureSizes
        }
        try {
            val displayOrientation = getCameraOrientation()
            mCamera.setPreviewDisplay(camera_surface_view.holder)
            mCamera.setDisplayOrientation(displayOrientation[1])
            // Camera.getParameters returns a copy, so the edits below take effect only once
            // written back with mCamera.parameters = params.
            val params = mCamera.parameters
            params.setRotation(displayOrientation[0])
            val focusModes = mCamera.parameters.supportedFocusModes
            // Continuous focus is set only on the back camera and only when the camera lists it.
            if (focusModes != null && focusModes.contains(if(videoMode) Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO else Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && cameraId == BACK_CAMERA_ID) {
                params.focusMode = if(videoMode) Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO else Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }

            // The preview size aims at the view size and the picture size at the chosen preview
            // size, keeping photos at the preview's shape; a null list fails at !! and, like any
            // error here, ends in a message dialog.
            val previewSize = chooseSize(previewSizes, viewWidth, viewHeight)!!
            params.setPreviewSize(
                previewSize.width,
                previewSize.height
            )
            if (!videoMode) {
                val pictureSize =
                    chooseSize(pictureSizes, previewSize.width, previewSize.height)!!
                params.setPictureSize(pictureSize.width, pictureSize.height)
            }

            mCamera.parameters = params

            adjustPreviewLayout(previewSize)
            mCamera.startPreview()
            // In video mode the loading indicator is hidden by prepareVideoRecorder instead.
            if (videoMode) {
                prepareVideoRecorder()
            } else {
                hideLoading()
            }
        } catch (e: Exception) {
            DialogHelper.showMessage(getBaseActivity(), e.message ?: e.toString())
        }
    }

    fun prepareVideoRecorder() {
        if (!::mCamera.isInitialized) {
            scheduleStartPreview()
        }
        // MediaRecorder.setCamera needs the camera unlocked; releaseCamera locks it again.
        mCamera.unlock()

        // An existing recorder is reused and configured again.
        mediaRecorder ?: run {
            mediaRecorder = MediaRecorder()
        }

        mediaRecorder?.apply {
            setCamera(mCamera)
            setPreviewDisplay(camera_surface_view.holder.surface)
            // Sources are set before setProfile, and setProfile before the size, output file and
            // prepare(), as MediaRecorder's state order requires.
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setVideoSource(MediaRecorder.VideoSource.DEFAULT)
            // If the 720p profile can't be obtained or applied, the catch falls back to
            // QUALITY_HIGH with a higher bit rate.
            try {
                setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P))
                setVideoEncodingBitRate(1700000)
            } catch (e: Exception) {
                setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH))
                setVideoEncodingBitRate(2400000)
            }
            setMaxDuration(120000) // 120 seconds
            setMaxFileSize(150L * 1024 * 1024) // 150 megabytes

            // Sizes follow the same chain as in startPreview; when no video size comes back, the
            // profile's size stays.
            val previewSize = chooseSize(previewSizes, viewWidth, viewHeight)!!
            val videoSize =
                chooseSize(videoSizes, previewSize.width, previewSize.height)
            videoSize?.apply {
                setVideoSize(width, height)
            }
            try {
                val displayOrientation = getCameraOrientation()
                setOrientationHint(displayOrientation[0])
            } catch (e: Exception) {
                e.message
            }


            val fileName = System.currentTimeMillis().toString() + ".mp4"
            val format = DecimalFormat("#.##")
            val dirPath = FileHelper().getDirectory(false, getBaseActivity())?.path
            try {
                val file = File(dirPath, fileName)
                file.delete()
            } catch (ex: Exception) {
                when (ex) {
                    is Exception -> {
                        ex.message
                    }
                }
            }

            val uri = Uri.fromFile(File(dirPath, fileName))
            videoPath = uri.path
            setOutputFile(videoPath)
            // A failing prepare() is swallowed, and the loading indicator is hidden anyway.
            try {
                prepare()
            } catch (e: Exception) {
                e.message
            }
            hideLoading()
        }
    }

    companion object {
        /**
         * Serves as the default cameraId and is the only camera given continuous focus.
         */
        const val BACK_CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK
    }
}

// The views of fragment_camera, looked up by id; the switch button is in some layouts only.
private val CameraFragment.camera_btn_take get() = requireView().findViewById<View>(R.id.camera_btn_take)
/**
 * These use view?. and give null once the view is gone, where the requireView() ones throw.
 */
private val CameraFragment.camera_btn_video get() = view?.findViewById<View?>(R.id.camera_btn_video)
private val CameraFragment.camera_btn_switch get() = view?.findViewById<View?>(R.id.camera_btn_switch)
private val CameraFragment.toolbar_txt_title get() = requireView().findViewById<TextView>(R.id.toolbar_txt_title)
private val CameraFragment.toolbar_btn_left get() = requireView().findViewById<ImageView>(R.id.toolbar_btn_left)
private val CameraFragment.toolbar_btn_right get() = requireView().findViewById<ImageView>(R.id.toolbar_btn_right)
private val CameraFragment.camera_surface_view get() = requireView().findViewById<SurfaceView>(R.id.camera_surface_view)
