/*
 * Covers screens that show or change account and centre information, each built under Robolectric
 * against a local ApiServer. User, token, centre id and location preferences are set before every
 * test. Contact details and helpful websites load from the server. Parent details are reached
 * through login and the settings tab, saved with a photo, then reopened to check the stored
 * values. Feedback is sent from the staff side menu, and a password change is submitted with the
 * current password. Finishing screens are awaited through isFinishing, and results are read from
 * the latest toast or the server's stored lists.
 */
package au.com.dortelio.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.contact.ContactActivity;
import au.com.dortelio.ui.feedback.FeedbackActivity;
import au.com.dortelio.ui.helpfulwebsite.HelpfulWebsiteActivity;
import au.com.dortelio.ui.parentdetails.ParentDetailsActivity;
import au.com.dortelio.ui.resetpassword.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_centre_location", "Melbourne");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The centre's contact details (a tap on the email writes to it) and its helpful websites. */
    @Test
    public void contactDetailsAndWebsites() throws Exception {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TextView mail = contact.findViewById(R.id.contact_tv_mail);
        // The mail text is filled once the centre's contact details arrive, and the tap needs the
        // address to be there.
        StandIn.await(() -> mail.getText().length() > 0);
        mail.performClick();
        // The tap starts an activity whose data is a mailto URI for the shown address.
        Intent write = shadowOf(contact).getNextStartedActivity();
        assertEquals("mailto:hello@sunnyhill.example", write.getDataString());

        HelpfulWebsiteActivity websites = Robolectric.buildActivity(HelpfulWebsiteActivity.class).setup().get();
        RecyclerView list = websites.findViewById(R.id.helpful_website_rv);
        // The adapter is set only after the websites load, so its presence is the wait condition.
        // One website comes back.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Carla's details (Settings › Manage details) load; a photo and a date of birth are saved, and the reload shows the date and carries the photo. */
    @Test
    public void parentDetailsLoadAndSave() throws Exception {
        MainActivity main = StandIn.logIn("carla@example.org", "carla-pass");
        main.findViewById(R.id.main_bottom_btn_setting).performClick();
        // Idling runs the work posted by the settings tab click, so the manage-details button is
        // in place before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting_btn_manage_details).performClick();
        // NextScreen.of gives the details screen that the manage-details click started.
        ParentDetailsActivity details = NextScreen.of(main, ParentDetailsActivity.class);
        EditText firstName = details.findViewById(R.id.parent_details_edt_first_name);
        StandIn.await(() -> firstName.getText().length() > 0);
        assertEquals("Carla", firstName.getText().toString());
        ((EditText) details.findViewById(R.id.parent_details_edt_phone)).setText("0400 000 000");
        ((EditText) details.findViewById(R.id.parent_details_edt_dob)).setText("1990-05-17");
        details.findViewById(R.id.parent_details_btn_photo).performClick();
        Picker.photo(details);
        // The media label counts chosen files, reading one after the photo.
        assertEquals("1 files chosen", ((TextView) details.findViewById(R.id.parent_details_tv_media)).getText().toString());
        details.findViewById(R.id.toolbar_btn_right).performClick();
        Uploads.runStarted();
        // The updated toast marks the save as done, and the reopen below relies on that.
        StandIn.await(() -> details.getString(R.string.employee_details_updated).equals(ShadowToast.getTextOfLatestToast()));
        // A second click opens a fresh details screen, so its phone and date fields show what came
        // back from the server, not what was typed.
        main.findViewById(R.id.setting_btn_manage_details).performClick();
        ParentDetailsActivity again = NextScreen.of(main, ParentDetailsActivity.class);
        EditText phone = again.findViewById(R.id.parent_details_edt_phone);
        StandIn.await(() -> phone.getText().length() > 0);
        assertEquals("0400 000 000", phone.getText().toString());
        assertEquals("1990-05-17", ((EditText) again.findViewById(R.id.parent_details_edt_dob)).getText().toString());
        // The photo is stored under a path with the parent id p1.
        assertTrue(server.list("parents").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("photoId").getAsString().contains("parents/p1/"));
    }

    /** Feedback (a staff member's, from the staff side menu) is sent and recorded. */
    @Test
    public void feedbackIsRecorded() throws Exception {
        // Feedback is sent as staff, so the user id is switched to s1 before the screen opens.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        FeedbackActivity feedback = SideMenuTest.openStaffScreen(FeedbackActivity.class, R.string.title_feedback);
        ((EditText) feedback.findViewById(R.id.feedback_edt_message)).setText("Lovely picnic.");
        feedback.findViewById(R.id.feedback_btn_send).performClick();
        StandIn.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    /** The password change: the server checks the current password. */
    @Test
    public void passwordIsChangedWithTheCurrentOne() throws Exception {
        // The screen opens with intent_is_reset_password set to true, and the current, new and
        // confirm fields are filled below.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("intent_is_reset_password", true)).setup().get();
        ((EditText) reset.findViewById(R.id.reset_edt_current)).setText("carla-pass");
        ((EditText) reset.findViewById(R.id.reset_edt_new)).setText("new-pass");
        ((EditText) reset.findViewById(R.id.reset_edt_confirm)).setText("new-pass");
        reset.findViewById(R.id.reset_btn_submit).performClick();
        StandIn.await(reset::isFinishing);
        // The toast text is compared as a literal string, not through a string resource.
        assertEquals("The password is changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }
}
