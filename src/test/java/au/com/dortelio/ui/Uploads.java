package au.com.dortelio.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import au.com.dortelio.services.FileUploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the upload that a screen started (Robolectric records started services without running them). */
public final class Uploads {

    public static void runStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FileUploadService.class, intent).create().handleIntent();
    }
}
