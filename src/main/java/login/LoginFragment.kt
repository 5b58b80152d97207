package login

import androidx.fragment.app.Fragment
import au.com.dortelio.littletikes.R

/** The log-in form of AuthActivity. */
class LoginFragment : Fragment(R.layout.fragment_login)
