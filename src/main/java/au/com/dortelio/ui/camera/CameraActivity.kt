package au.com.dortelio.ui.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryAdapter
import app.gallery.GalleryPresenter
import app.gallery.GalleryView
import app.listener.BoardItemListener
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import java.io.Serializable

/**
 * Opened for result 108 with the intent_camera_* extras: the camera (CameraFragment, video too when
 * intent_camera_show_video) above the device's gallery (GalleryPresenter.loadMedia with the extras,
 * the media already chosen left out). A photo or video kept in the preview, or the toolbar's forward
 * button, returns the chosen media with what is ticked in the gallery under intent_injury_media.
 */
class CameraActivity : BaseActivity(), GalleryView, BoardItemListener {

    val presenter = GalleryPresenter()
    val selectedMedia = ArrayList<MediaEntity>()
    val galleryItems = ArrayList<MediaEntity>()
    lateinit var galleryAdapter: GalleryAdapter
    private var page = 0
    private var lastPageFull = false
    private val showVideo get() = intent.getBooleanExtra("intent_camera_show_video", false)

    override fun getLayoutId() = R.layout.activity_camera

    override fun initData(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra("intent_camera_media_selected") as List<MediaEntity>?)?.let { selectedMedia.addAll(it) }
        galleryAdapter = GalleryAdapter(this, galleryItems, true, this)
        findViewById<RecyclerView>(R.id.camera_rv_gallery).apply {
            layoutManager = GridLayoutManager(this@CameraActivity, 4)
            adapter = galleryAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (lastPageFull && !recyclerView.canScrollVertically(1)) loadMedia(++page * 40)
                }
            })
        }
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        if (showVideo) permissions.add(Manifest.permission.RECORD_AUDIO)
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            if (showVideo) permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            if (intent.getBooleanExtra("intent_camera_show_mp3", false)) permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) start() else ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1)
    }

    /** The camera once CAMERA is granted; the gallery in any case (it lists what it may read). */
    private fun start() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showFragment(app.camera.CameraFragment(), false)
        }
        loadMedia(0)
    }

    private fun loadMedia(offset: Int) {
        lastPageFull = false
        presenter.loadMedia(this, offset, selectedMedia, showVideo, intent.getBooleanExtra("intent_camera_show_mp3", false),
            intent.getBooleanExtra("intent_camera_show_pdf", false))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) start()
    }

    override fun showMedia(items: List<MediaEntity>?) {
        hideProgress()
        if (items == null) return
        lastPageFull = items.size >= 40
        galleryItems.addAll(items)
        galleryAdapter.setItems(galleryItems)
        galleryAdapter.notifyDataSetChanged()
    }

    /** A gallery tick; the choice is kept on the item itself. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {}

    override fun showError() = showMessage(R.string.err_event_cant_response)

    /** The toolbar's forward button (on the camera's own toolbar) returns the choice. */
    override fun onClick(view: View) {
        if (view.id == R.id.toolbar_btn_right) returnMedia() else super.onClick(view)
    }

    fun returnMedia() {
        val media = ArrayList(selectedMedia)
        media.addAll(galleryAdapter.getSelectedItems())
        setResult(RESULT_OK, Intent().putExtra("intent_injury_media", media as Serializable)
            .putExtra("intent_camera_media_selected", media as Serializable))
        finish()
    }

    /** The preview's button keeps the photo or video just taken (request 108). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 108 && resultCode == RESULT_OK) {
            @Suppress("DEPRECATION")
            (data?.getSerializableExtra("intent_preview_media") as MediaEntity?)?.let { selectedMedia.add(it) }
            returnMedia()
        }
    }
}
