package au.com.dortelio.ui.timelinepdf

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.dispatch.CallbackDispatcher
import app.preview.BackgroundTask
import app.runnable.DispatchRunnable
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A timeline PDF (intent_timeline_pdf_url, which ChildOpener.openUrl hands on for a PDF link such
 * as the preview's PDF row): DispatchRunnable kind 12 loads pdfUrl into pdf_view_pdf on a thread of
 * its own, and the toolbar's download saves it (BackgroundTask job FOUR, answered by
 * CallbackDispatcher kind 17).
 */
class TimelinePdfViewActivity : BaseActivity() {

    @JvmField
    var pdfUrl: String? = null

    override fun getLayoutId() = R.layout.activity_timeline_pdf

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.title_timeline_pdf)
        findViewById<ImageButton>(R.id.toolbar_btn_right).apply {
            setImageResource(R.drawable.ic_action_download)
            visibility = View.VISIBLE
        }
        pdfUrl = intent.getStringExtra("intent_timeline_pdf_url")
        showLoading()
        Thread(DispatchRunnable(this)).start()
    }

    override fun startPdfDownload() {
        showProgress()
        Single.fromCallable(BackgroundTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this), {})
    }
}
