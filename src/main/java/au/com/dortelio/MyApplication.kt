package au.com.dortelio

import android.app.Application
import app.api.ApiClientFactory
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        PrefsHolder.init(this)
        ApiClientFactory.defaultBaseUrl = getString(R.string.api_base_url)
    }
}
