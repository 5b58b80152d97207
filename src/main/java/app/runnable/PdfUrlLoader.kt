package app.runnable

import app.service.ResourceIds
import au.com.dortelio.ui.viewpdf.ViewPdfUrlActivity
import com.github.barteksc.pdfviewer.PDFView
import java.net.URL

/**
 * Loads the PDF at the screen's "payslip_view_pdf_url" extra into its view_pdf_file view, and tells
 * the screen when it is loaded: DispatchRunnable's case for this screen (kind 14), which stands in
 * for it while DispatchRunnable is out of the build.
 */
class PdfUrlLoader(private val activity: ViewPdfUrlActivity) : Runnable {

    override fun run() {
        val stream = URL(activity.intent?.getStringExtra("payslip_view_pdf_url")).openStream()
        (activity.findCachedViewById(ResourceIds.view_pdf_file) as PDFView).fromStream(stream).onLoad(activity).load()
    }
}
