package au.com.dortelio.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.FileUploadService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/** Runs the upload that a screen started (Robolectric records started services without running them). */
public final class Uploads {

    public static void runStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FileUploadService.class, intent).create().handleIntent();
    }

    /** Posts from the upload screen (its toolbar's right button), runs the upload and returns the stand-in's new post. */
    public static JsonObject post(Activity screen, ApiServer server) throws InterruptedException {
        screen.findViewById(R.id.toolbar_btn_right).performClick();
        runStarted();
        StandIn.await(screen::isFinishing);
        JsonArray posts = (JsonArray) server.list("posts").handle(new ApiServer.Request());
        return posts.get(posts.size() - 1).getAsJsonObject();
    }
}
