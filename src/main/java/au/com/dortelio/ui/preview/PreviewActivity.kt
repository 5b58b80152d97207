package au.com.dortelio.ui.preview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.preview.PreviewPagerAdapter
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity

/**
 * Media preview: one PreviewFragment page per URL of intent_preview_media (joined by ","),
 * starting at intent_preview_media_post, or the camera's photo (a MediaEntity under the same key).
 */
class PreviewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_preview

    override fun setupToolbar() {
        super.setupToolbar()
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_preview)
        // The camera's preview (intent_preview_has_button) has a button that keeps the photo or video.
        if (intent.getBooleanExtra("intent_preview_has_button", false)) findViewById<View>(R.id.toolbar_btn_right).visibility = View.VISIBLE
    }

    /** The toolbar's check keeps the camera's photo or video: it goes back to the camera (request 108). */
    override fun onClick(view: View) {
        if (view.id != R.id.toolbar_btn_right) return super.onClick(view)
        setResult(RESULT_OK, Intent().putExtra("intent_preview_media", intent.getSerializableExtra("intent_preview_media")))
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The camera hands its photo over as a MediaEntity (a file on the device); the others pass URLs.
        @Suppress("DEPRECATION")
        val photo = intent.getSerializableExtra("intent_preview_media") as? MediaEntity
        val urls = photo?.data?.let { arrayOf(it) }
            ?: intent.getStringExtra("intent_preview_media").orEmpty().split(",").filter { it.isNotEmpty() }.toTypedArray()
        val pager = findViewById<ViewPager>(R.id.preview_pager)
        pager.adapter = PreviewPagerAdapter(supportFragmentManager, urls)
        pager.currentItem = intent.getIntExtra("intent_preview_media_post", 0)
    }
}
