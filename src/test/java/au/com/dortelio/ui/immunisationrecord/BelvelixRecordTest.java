/*
 * Opens BelvelixRecordActivity with the child id and name extras that the child menu passes. It
 * picks a spinner entry and a photo, then uploads. After running the started uploads and waiting
 * for the screen to finish, it checks the server's stored record and the success toast.
 */
package au.com.dortelio.ui.immunisationrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import app.service.ResourceIds;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;

import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BelvelixRecordTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void uploadPostsTheRecordForTheChild() throws Exception {
        // As the child menu's immunisation item opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelvelixRecordActivity.class)
                .putExtra("intent_injury_child", "k1").putExtra("intent_injury_child_name", "Dora Diaz");
        BelvelixRecordActivity activity = Robolectric.buildActivity(BelvelixRecordActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(ResourceIds.belvelix_spn_time)).setSelection(2);
        // The media button opens the camera; its shutter's photo goes to the preview, whose check keeps it.
        activity.findViewById(R.id.belvelix_tv_media).performClick();
        // Picker.photo supplies the camera result for the media button just clicked.
        Picker.photo(activity);
        activity.findViewById(R.id.belvelix_btn_upload).performClick();
        // The photo upload is run before the finish wait, and the record's mediaUrl afterwards
        // lies under belvelix/.
        Uploads.runStarted();
        StandIn.await(activity::isFinishing);
        JsonObject saved = server.list("belvelix").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        // The record is keyed by the child id from the intent extra.
        assertEquals("k1", saved.get("_id").getAsString());
        assertEquals("Dora Diaz", saved.get("name").getAsString());
        // Spinner position 2 comes back as the vaccination type 4 months.
        assertEquals("4 months", saved.get("vaccinationType").getAsString());
        assertTrue(saved.get("mediaUrl").getAsString().contains("belvelix/"));
        assertEquals(activity.getString(R.string.msg_belvelix_uploaded), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
