/*
 * Drives AuthActivity under Robolectric against a local API server that is started fresh for each
 * test. The tests cover a normal sign-in, a sign-in answered after the screen is recreated, a
 * refused password, refetching the responsible person on duty, settings rows, the update prompt
 * and PIN sign-in. Answers arrive asynchronously, so each test polls the main looper with
 * StandIn.await, directly or inside StandIn.logIn, before asserting.
 */
package au.com.dortelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    /**
     * The log-in screen that logIn() fills in; tests that need another instance build their own.
     */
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
        // peek leaves the Intent queued, so the next line can still take it.
        StandIn.await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Signing in stores the user id, the centre id and the typed password in preferences.
        assertEquals("s1", PrefsHolder.prefs.getString("pref_user_id", ""));
        assertEquals("c1", PrefsHolder.prefs.getString("pref_centre_id", ""));
        assertEquals("anna-pass", PrefsHolder.prefs.getString("pref_password", ""));
    }

    /** The log-in screen is recreated (a rotation) while the sign-in is pending; its answer still opens the main screen. */
    @Test
    public void signInAnsweredAfterARotationOpensMain() throws Exception {
        // A second form, separate from auth, so that its controller can recreate it.
        ActivityController<AuthActivity> form = Robolectric.buildActivity(AuthActivity.class).setup();
        // The stand-in answers holding its own lock, so holding it keeps the answer back until the screen is recreated.
        synchronized (server) {
            ((EditText) form.get().findViewById(R.id.login_edt_email)).setText("anna@example.org");
            ((EditText) form.get().findViewById(R.id.login_edt_password)).setText("anna-pass");
            form.get().findViewById(R.id.login_btn_login).performClick();
            // recreate() replaces the Activity, so form.get() afterwards returns the new instance,
            // and that instance is the one checked for the started screen.
            form.recreate();
        }
        // The lock is released by now, so the held answer arrives while only the recreated screen
        // exists.
        StandIn.await(() -> shadowOf(form.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        logIn("anna@example.org", "wrong");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The email or password is not right.", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refused log-in stays on the form.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** The form fetches the responsible person on duty again each time it shows (DispatchRunnable kind 8). */
    @Test
    public void responsiblePersonIsFetchedAgainWhenTheFormShows() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        ActivityController<AuthActivity> form = Robolectric.buildActivity(AuthActivity.class).setup();
        TextView name = form.get().findViewById(R.id.responsive_person_txt_name);
        JsonObject duty = new JsonObject();
        duty.add("staff", new JsonObject());
        duty.getAsJsonObject("staff").addProperty("Id", "s1");
        // Puts s1 on duty directly through the API client after the form has been built and shown,
        // so the name has to come from a later fetch.
        new ApiClientFactory().service.signInResponsiblePerson(duty).execute();
        // Pausing and resuming shows the form again, which must trigger the refetch.
        form.pause().resume();
        // TextView.length() is the length of its text, so this waits until any name appears.
        StandIn.await(() -> name.length() > 0);
        // The expected text is the string resource formatted with the staff member's name.
        assertEquals(form.get().getString(R.string.responsible_person_on_duty, "Anna Baker"), name.getText().toString());
    }

    /** The log-in stores the centre's settings; the settings tab shows the rows that they switch on. */
    @Test
    public void centreSettingsShowTheirSettingsRows() throws Exception {
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        main.findViewById(R.id.main_bottom_btn_setting).performClick();
        // Runs work posted to the main looper, so the settings tab's views are in place before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the four rows must be VISIBLE; a GONE or INVISIBLE row fails.
        for (int row : new int[] {R.id.setting_btn_update, R.id.setting_btn_development_mode, R.id.setting_btn_pin_reset, R.id.setting_btn_newsletter}) {
            assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        }
    }

    /** The centre's app version is newer than the app's: the main screen offers the update; OK opens the app's link and leaves. */
    @Test
    public void newerAppVersionOffersTheUpdate() throws Exception {
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        // The most recent AlertDialog, shown while the main screen was set up.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_new_app_version), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getDataString is the Intent's data URI as a string, so this checks the link itself
        // rather than a target screen.
        assertEquals("https://store.example/centre-app", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    /** With PIN mode on (settings), the log-in asks for a staff PIN and signs in with it at the centre. */
    @Test
    public void pinModeSignsInWithAPin() throws Exception {
        MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
        main.findViewById(R.id.main_bottom_btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The PIN-mode row starts another screen, which is built from that Intent as an
        // AuthActivity.
        main.findViewById(R.id.setting_btn_pin_mode).performClick();
        AuthActivity pin = Robolectric.buildActivity(AuthActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // In PIN mode the email field is GONE and the password field's hint asks for a PIN.
        assertEquals(View.GONE, pin.findViewById(R.id.login_edt_email).getVisibility());
        assertEquals(pin.getString(R.string.staff_enter_pin), ((EditText) pin.findViewById(R.id.login_edt_password)).getHint().toString());
        ((EditText) pin.findViewById(R.id.login_edt_password)).setText("1234");
        pin.findViewById(R.id.login_btn_login).performClick();
        StandIn.await(() -> shadowOf(pin).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        // After the PIN sign-in the stored user id is s1, the same id that the earlier log-in
        // stored.
        assertEquals("s1", PrefsHolder.prefs.getString("pref_user_id", ""));
    }

    /**
     * Only fills in and submits the form on auth; callers do their own waiting.
     */
    private void logIn(String email, String password) {
        ((EditText) auth.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) auth.findViewById(R.id.login_edt_password)).setText(password);
        auth.findViewById(R.id.login_btn_login).performClick();
    }
}
