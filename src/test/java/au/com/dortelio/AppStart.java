/*
 * Walks the app's screens from SplashActivity under Robolectric against a local API server,
 * printing each screen's visible text. Each screen is built from the Intent that the previous one
 * started. When the screen is AuthActivity, next() fills in and submits the log-in form, then
 * returns the queued Intent. The walk ends at the first screen that starts nothing, and print()
 * with texts() turns each view tree into lines.
 */
package au.com.dortelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.splash.SplashActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/**
 * The README's start command: starts the API stand-in in-process, starts the app from its launcher
 * Activity under Robolectric, logs in with the first staff member of stubs/data.json, follows the
 * screens it opens, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * It has no assertions, so it fails only on an exception, such as the AssertionError that
     * StandIn.await throws after 20 s.
     */
    @Test
    public void start() throws Exception {
        ApiServer server = StandIn.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        for (Intent next; (next = next(activity)) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
            print(activity);
        }
        StandIn.stop(server);
    }

    /** The next screen; on the log-in screen, after logging in. */
    private static Intent next(Activity activity) throws Exception {
        if (activity instanceof AuthActivity) {
            JsonObject user = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8"))
                    .getAsJsonObject().getAsJsonArray("staff").get(0).getAsJsonObject();
            System.out.println("  (log in as " + user.get("email").getAsString() + ")");
            ((EditText) activity.findViewById(R.id.login_edt_email)).setText(user.get("email").getAsString());
            ((EditText) activity.findViewById(R.id.login_edt_password)).setText(user.get("password").getAsString());
            activity.findViewById(R.id.login_btn_login).performClick();
            StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        // This removes the Intent from the queue and returns null when nothing was started, which
        // ends the loop in start().
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so empty input fields print their prompt; a view
            // with neither adds no line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append("  ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so the lines follow the order of the view
            // hierarchy.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
