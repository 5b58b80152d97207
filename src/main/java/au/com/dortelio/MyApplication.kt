package au.com.dortelio

import android.app.Application
import app.util.PrefsHolder

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        PrefsHolder.init(this)
    }
}
