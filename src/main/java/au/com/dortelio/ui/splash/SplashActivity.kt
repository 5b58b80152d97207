package au.com.dortelio.ui.splash

import android.content.Intent
import android.os.Bundle
import app.util.PrefsHolder
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.AuthActivity
import au.com.dortelio.ui.main.MainActivity

/** The launcher: opens the main screen with a stored session, else the log-in screen. */
class SplashActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_splash

    override fun initData(savedInstanceState: Bundle?) {
        val token = PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: ""
        startActivity(Intent(this, if (token.isEmpty()) AuthActivity::class.java else MainActivity::class.java))
        finish()
    }
}
