package au.com.dortelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClientFactory;

import app.util.PrefsHolder;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.main.MainActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    private AuthActivity auth;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void signsInAndOpensMain() throws Exception {
        logIn("anna@example.org", "anna-pass");
        StandIn.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertEquals("s1", PrefsHolder.prefs.getString("pref_user_id", ""));
        assertEquals("c1", PrefsHolder.prefs.getString("pref_centre_id", ""));
        assertEquals("anna-pass", PrefsHolder.prefs.getString("pref_password", ""));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        logIn("anna@example.org", "wrong");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The email or password is not right.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** P5-J28: the form fetches the responsible person on duty again each time it shows (DispatchRunnable kind 8). */
    @Test
    public void responsiblePersonIsFetchedAgainWhenTheFormShows() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        ActivityController<AuthActivity> form = Robolectric.buildActivity(AuthActivity.class).setup();
        TextView name = form.get().findViewById(R.id.responsive_person_txt_name);
        JsonObject duty = new JsonObject();
        duty.add("staff", new JsonObject());
        duty.getAsJsonObject("staff").addProperty("Id", "s1");
        new ApiClientFactory().service.signInResponsiblePerson(duty).execute();
        form.pause().resume();
        StandIn.await(() -> name.length() > 0);
        assertEquals(form.get().getString(R.string.responsible_person_on_duty, "Anna Baker"), name.getText().toString());
    }

    private void logIn(String email, String password) {
        ((EditText) auth.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) auth.findViewById(R.id.login_edt_password)).setText(password);
        auth.findViewById(R.id.login_btn_login).performClick();
    }
}
