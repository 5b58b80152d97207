/*
 * Checks the launch path: SplashActivity, once set up, starts AuthActivity, and that screen, built
 * from the captured Intent, shows the login button.
 */
package au.com.dortelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToLogIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the Intent the splash started. The splash must start an activity during setup, or
        // next is null and the following line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // Passes the splash's own Intent, so AuthActivity is built with whatever extras the splash
        // supplied.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        assertNotNull(auth.findViewById(R.id.login_btn_login));
    }
}
