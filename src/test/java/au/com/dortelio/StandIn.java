package au.com.dortelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import app.util.PrefsHolder;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.main.MainActivity;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.ApiServer;

/** Starts the API stand-in in-process on a free port, from stubs/data.json, and points the app's base URL at it. */
public final class StandIn {

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(Paths.get("stubs/data.json")).start(0);
        PrefsHolder.INSTANCE.putString("pref_api_base_url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there); fails after 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the awaited condition did not hold within 20 s");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the app's calls in flight have finished and their answers have
     * reached it: until no request has been in flight for 300 ms, and at least 300 ms from now, so
     * that a call just started has reached the stand-in (at most 20 s).
     */
    public static void settle(ApiServer server) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long end = start + 20_000; (server.idleMillis() < 300 || System.currentTimeMillis() - start < 300) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stops the stand-in once the app's calls have settled, so that no answer to them arrives during the next test. */
    public static void stop(ApiServer server) throws InterruptedException {
        settle(server);
        server.stop();
    }

    /** Logs in on the log-in screen as a user does and opens the main screen from the Intent that it started. */
    public static MainActivity logIn(String email, String password) throws InterruptedException {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) auth.findViewById(R.id.login_edt_password)).setText(password);
        auth.findViewById(R.id.login_btn_login).performClick();
        await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
    }
}
