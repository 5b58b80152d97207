package au.com.dortelio

import android.app.Application
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession
import app.service.AppServiceConnection
import app.api.ApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R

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
        ApiClientFactory.defaultBaseUrl = getString(R.string.api_base_url)
    }
}
