package au.com.dortelio

import android.app.Application
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession
import app.service.AppServiceConnection
import app.util.PrefsHolder

class MyApplication : Application() {

    /** Custom Tabs client and session, set by AppServiceConnection once the browser's service binds. */
    @JvmField
    var client: CustomTabsClient? = null

    @JvmField
    var session: CustomTabsSession? = null

    override fun onCreate() {
        super.onCreate()
        PrefsHolder.init(this)
        val browser = CustomTabsClient.getPackageName(this, null)
        if (browser != null) CustomTabsClient.bindCustomTabsService(this, browser, AppServiceConnection(this))
    }
}
