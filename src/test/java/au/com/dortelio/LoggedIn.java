package au.com.dortelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.splash.SplashActivity;

import org.robolectric.Robolectric;

/** The app from its start: the launcher, the log-in on the stand-in, then the screens that the app opens. */
public final class LoggedIn {

    /** Starts the app from its launcher, logs in as the user and answers the main screen that the log-in opened. */
    public static MainActivity as(String email, String password) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AuthActivity auth = next(splash, AuthActivity.class);
        ((EditText) auth.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) auth.findViewById(R.id.login_edt_password)).setText(password);
        auth.findViewById(R.id.login_btn_login).performClick();
        StandIn.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        return next(auth, MainActivity.class);
    }

    /** Builds the screen that the activity started last, from the Intent that it started. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
