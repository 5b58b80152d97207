/*
 * Activity that shows a PDF and can download it with the system DownloadManager. Views are cached
 * by id after their first lookup. initData shows progress and runs DispatchRunnable on a new
 * thread, and loadComplete hides the progress. The toolbar takes its title from the intent, and
 * startPdfDownload queues the intent's URL into the public Downloads folder.
 */
package au.com.dortelio.ui.viewpdf

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.CustomTextView
import app.runnable.DispatchRunnable
import app.service.ResourceIds
import app.util.PrefsHolder
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

class ViewPdfUrlActivity : BaseActivity(), OnLoadCompleteListener {

    val views = mutableMapOf<Int, View>()

    /**
     * Only found views are cached; a missing id returns null and is searched again on the next
     * call.
     */
    override fun findCachedViewById(id: Int): View? {
        val viewHolder = views.get(id)
        return if (viewHolder == null) {
            val view = delegate.findViewById<View>(id)
            if (view == null) {
                null
            } else {
                views[id] = view
                view
            }
        } else {
            viewHolder
        }
    }


    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId() = R.layout.activity_view_pdf

    override fun initData(savedInstanceState: Bundle?) {
        this.showProgress()
        Thread(DispatchRunnable(this)).start()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        (findCachedViewById(ResourceIds.toolbar_btn_left) as ImageButton).setImageResource(R.drawable.ic_action_back)
        (findCachedViewById(ResourceIds.toolbar_btn_right) as ImageButton).setImageResource(R.drawable.ic_action_download)

        var title = intent?.getStringExtra("payslip_view_pdf_title")
        (findCachedViewById(ResourceIds.toolbar_txt_title) as CustomTextView).text =
            if (title.isNullOrEmpty())
                // Falls back to the generic PDF string when the title extra is missing or empty.
                this@ViewPdfUrlActivity.getString(R.string.pdf)
            else
                title

    }

    override fun loadComplete(tag: Int) {
        hideProgress()
    }

    override fun startPdfDownload() {
        this@ViewPdfUrlActivity.showMessage(R.string.exo_download_downloading)
        val pdfUrl = intent?.getStringExtra("payslip_view_pdf_url")
        // Defaults to INITIAL_VALUE, which is 0, when the extra is missing.
        val payslipId = intent?.getIntExtra("payslip_download_id", INITIAL_VALUE)
        // For example, centre name "North" and id 12 give "North_12", saved as "North_12.pdf";
        // with no stored name the title becomes "_12".
        val fileName =
            "${PrefsHolder.prefs?.getString("pref_centre_name", "") ?: ""}_$payslipId"
        val request = DownloadManager.Request(Uri.parse(pdfUrl))
        request.setTitle(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, "${fileName}.pdf"
        )
        val manager =
            this@ViewPdfUrlActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once, and the system service shows a notification during the download
        // and after it completes.
        manager.enqueue(request)
    }
}
