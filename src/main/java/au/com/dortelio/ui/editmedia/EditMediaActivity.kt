/*
 * Shows a media list in a four-column GalleryAdapter grid and rebuilds the grid whenever a new
 * list arrives, either from the starting intent or from the camera screen's result 108. Each
 * incoming item is marked selected before display, so the whole incoming list starts ticked. The
 * camera screen gets this activity's extras plus the currently ticked media, and the list it
 * returns replaces the grid. The toolbar check returns the adapter's selected items.
 */
package au.com.dortelio.ui.editmedia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryAdapter
import app.listener.BoardItemListener
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.camera.CameraActivity
import java.io.Serializable

/**
 * Opened for result 108 with intent_camera_show_video and intent_camera_media_selected: the media
 * chosen so far, ticked (a tap unticks one); its add button opens the camera and gallery
 * (CameraActivity, with the same extras); the toolbar's check returns the ticked media under
 * intent_injury_media.
 */
class EditMediaActivity : BaseActivity(), BoardItemListener {

    /**
     * Refilled in place on each showMedia call and handed to every new adapter.
     */
    val media = ArrayList<MediaEntity>()
    /**
     * Set in showMedia, which initData calls first, so chosen() only runs after it exists.
     */
    lateinit var mediaAdapter: GalleryAdapter

    override fun getLayoutId() = R.layout.activity_edit_media

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_edit_media)
        findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
    }

    override fun initData(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        showMedia(intent.getSerializableExtra("intent_camera_media_selected") as List<MediaEntity>?)
        findViewById<View>(R.id.edit_media_btn_add).setOnClickListener {
            startActivityForResult(Intent(this, CameraActivity::class.java).putExtras(intent)
                .putExtra("intent_camera_media_selected", chosen() as Serializable), 108)
        }
    }

    private fun showMedia(list: List<MediaEntity>?) {
        media.clear()
        // A null list leaves the grid empty.
        list?.forEach { it.isSelected = true; media.add(it) }
        mediaAdapter = GalleryAdapter(this, media, true, this)
        findViewById<RecyclerView>(R.id.edit_media_rv).apply {
            layoutManager = GridLayoutManager(this@EditMediaActivity, 4)
            adapter = mediaAdapter
        }
    }

    /**
     * Copies the selection into an ArrayList so it can be put into an intent extra as a
     * Serializable.
     */
    private fun chosen() = ArrayList(mediaAdapter.getSelectedItems())

    /** A tick; the choice is kept on the item itself. */
    override fun onItemClick(item: Any?, view: View?, position: Int) {}

    override fun onClick(view: View) {
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        setResult(RESULT_OK, Intent().putExtra("intent_injury_media", chosen() as Serializable))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera screen leaves the current grid unchanged.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (requestCode == 108 && resultCode == RESULT_OK) showMedia(data?.getSerializableExtra("intent_injury_media") as List<MediaEntity>?)
    }
}
