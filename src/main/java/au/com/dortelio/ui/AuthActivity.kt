package au.com.dortelio.ui

import android.os.Bundle
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import login.LoginFragment

/** The log-in screen that the start and log out lead to. */
class AuthActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_auth

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.auth_container, LoginFragment()).commit()
        }
    }
}
