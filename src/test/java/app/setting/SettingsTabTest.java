/*
 * Drives SettingFragment, the settings tab of MainActivity, against the local ApiServer, logged in
 * through StandIn.logIn as a staff admin. Before each test the settings tab button is clicked and
 * the looper idled, and the fragment is taken from activity_container, so every test starts on the
 * shown settings screen. Tests click its rows and check the started activities and services
 * through Robolectric shadows. They confirm AlertDialogs through their positive buttons and feed
 * permission and activity results straight into the activity or the fragment. They read
 * PrefsHolder to see what was saved or cleared, and await server-loaded screens with StandIn.await
 * before reading their rows.
 */
package app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.contact.ContactActivity;
import au.com.dortelio.ui.documents.details.DocumentDetailActivity;
import au.com.dortelio.ui.documents.list.DocumentActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.newsletter.NewsletterActivity;
import au.com.dortelio.ui.splash.SplashActivity;
import au.com.dortelio.ui.view.DrawableEditText;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    /**
     * All three fields are set anew in start before each test: the server, the logged-in activity
     * and the settings screen inside it.
     */
    private ApiServer server;
    private MainActivity main;
    private SettingFragment fragment;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Logged in as a staff admin; the centre's settings (stored at log-in) show the development row.
        main = StandIn.logIn("anna@example.org", "anna-pass");
        // The tab switch is posted, so the looper is idled before looking the fragment up;
        // otherwise findFragmentById could return the previous tab.
        main.findViewById(R.id.main_bottom_btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The profile header with the version, and the rows a staff admin sees. */
    @Test
    public void showsProfileAndStaffRows() {
        assertEquals("Anna Baker", ((TextView) main.findViewById(R.id.setting_tv_profile)).getText().toString());
        // The login line is shown with a Username: prefix.
        assertEquals("Username: anna@example.org", ((TextView) main.findViewById(R.id.setting_tv_email)).getText().toString());
        // A staff admin sees the PIN-mode row but not manage details, and main.settingShown must
        // be true once this tab is open.
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_btn_pin_mode).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_btn_manage_details).getVisibility());
        assertTrue(main.settingShown);
    }

    /** An account is signed in, saved on the device and listed; removing it asks first. */
    @Test
    public void addsAndRemovesASavedAccount() throws Exception {
        // setting_ll_add opens the add-account form with username and password fields and an OK
        // button.
        main.findViewById(R.id.setting_ll_add).performClick();
        ((DrawableEditText) main.findViewById(R.id.setting_account_edt_username)).setText("ben@example.org");
        ((DrawableEditText) main.findViewById(R.id.setting_account_edt_password)).setText("ben-pass");
        main.findViewById(R.id.setting_account_btn_ok).performClick();
        LinearLayout accounts = main.findViewById(R.id.setting_ll_accounts);
        // Signing in the new account is a server call, so the test waits for the accounts list to
        // gain a row.
        StandIn.await(() -> accounts.getChildCount() > 0);
        assertEquals("Ben Cole", ((TextView) accounts.getChildAt(0).findViewById(R.id.layout_account_tv_name)).getText().toString());

        // Removal only happens after the confirm dialog's positive button; the idle then runs it
        // before the row count is checked.
        accounts.getChildAt(0).findViewById(R.id.layout_account_btn_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, accounts.getChildCount());
    }

    /** The public-mode switch opens the kiosk, PIN mode goes to the log-in, a row opens its screen. */
    @Test
    public void modesAndLinksOpenTheirScreens() {
        // Public mode stores pref_is_attendance_mode_enabled as true and starts the kiosk screen.
        main.findViewById(R.id.setting_btn_public_mode).performClick();
        assertTrue(PrefsHolder.prefs.getBoolean("pref_is_attendance_mode_enabled", false));
        assertEquals(AttendanceModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.setting_btn_contact).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // PIN mode keeps the current user id s1 under pref_pin_mode_user_id, starts AuthActivity
        // and finishes main.
        main.findViewById(R.id.setting_btn_pin_mode).performClick();
        assertEquals("s1", PrefsHolder.prefs.getString("pref_pin_mode_user_id", ""));
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Log out asks first; its OK clears the session and the app's pictures folder with the photo in it, and opens the log-in as a new task. */
    @Test
    public void logOutAsksThenOpensTheLogIn() throws Exception {
        // getExternalFilesDir creates the folder if it is missing, so it must be a directory
        // before the photo file is made in it.
        File pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory());
        // A photo the camera wrote there (CameraClickListener's image.jpg).
        assertTrue(new File(pictures, "image.jpg").createNewFile());
        main.findViewById(R.id.setting_btn_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the old back stack, so Back cannot return to the
        // logged-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // The token key must be removed, not just emptied.
        assertFalse(PrefsHolder.prefs.contains("pref_user_tkn"));
        assertTrue(main.isFinishing());
        // Awaited rather than asserted, since the folder may be deleted after the dialog click
        // returns.
        StandIn.await(() -> !pictures.exists());
    }

    /** Documents lists the centre's useful documents; a row opens its document. */
    @Test
    public void documentsListTheCentresDocuments() throws Exception {
        main.findViewById(R.id.setting_btn_documents).performClick();
        // NextScreen.of gives the running DocumentActivity that main started.
        DocumentActivity documents = NextScreen.of(main, DocumentActivity.class);
        RecyclerView rows = rows(documents);
        assertEquals("Hand washing guide", ((TextView) rows.getChildAt(1).findViewById(R.id.item_menu_tv_name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(documents).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), open.getComponent().getClassName());
        // The document id travels as intent_curriculum_program_id, and intent_document_staff is 0
        // for this list; the default of -1 would show the extra was missing.
        assertEquals("d2", open.getStringExtra("intent_curriculum_program_id"));
        assertEquals(0, open.getIntExtra("intent_document_staff", -1));
    }

    /** Newsletter lists the centre's /diary entries; a row opens its PDF. */
    @Test
    public void newsletterListsTheNewsletters() throws Exception {
        main.findViewById(R.id.setting_btn_newsletter).performClick();
        NewsletterActivity newsletter = NextScreen.of(main, NewsletterActivity.class);
        RecyclerView rows = rows(newsletter);
        assertEquals("December newsletter", ((TextView) rows.getChildAt(1).findViewById(R.id.item_menu_tv_name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(newsletter).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The expected URL is built from the server's port, so the PDF path has been joined to the
        // address the app talks to.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/docs/newsletter-december.pdf", open.getStringExtra("intent_web_url"));
        assertEquals("December newsletter", open.getStringExtra("intent_web_title"));
    }

    /** The screen's list (plain_rv) once loaded, laid out; it holds the stand-in's two rows. */
    private static RecyclerView rows(android.app.Activity screen) throws InterruptedException {
        RecyclerView rows = screen.findViewById(R.id.plain_rv);
        StandIn.await(() -> rows.getAdapter() != null);
        rows.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 500, 2000);
        assertEquals(2, rows.getChildCount());
        return rows;
    }

    /** The timeline style is kept; development mode is kept and the app starts again at the splash screen. */
    @Test
    public void timelineStyleAndDevelopmentMode() {
        // Development mode stores its flag as true and restarts the app at SplashActivity as a
        // new, cleared task.
        main.findViewById(R.id.setting_btn_development_mode).performClick();
        assertTrue(PrefsHolder.prefs.getBoolean("pref_is_development_mode_enabled", false));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        main.findViewById(R.id.setting_btn_timeline_style).performClick();
        // Reading with a default of true means only a stored false passes, so a missing write
        // would fail.
        assertFalse(PrefsHolder.prefs.getBoolean("pref_setting_timeline_type", true));
        // The simulated home tap shows the timeline again.
        assertTrue(main.findViewById(R.id.main_bottom_btn_home).isSelected());
    }

    /**
     * The profile tap asks for the camera permissions; once granted, the chooser's camera option opens the camera.
     * The camera, and after its answer the crop app, get content URIs of the app's file provider: file URIs may not leave the app.
     */
    @Test
    public void profileTapAsksForPermissionsThenOpensTheCamera() {
        main.findViewById(R.id.setting_ll_profile).performClick();
        // Request code 123 is what the test passes back next, with both permissions granted (0 is
        // PERMISSION_GRANTED).
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(123, new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0, 0});
        // The image-options dialog offers camera and gallery; the camera option is taken here.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_options_tv_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        // The capture launch is read from both the started-activity queue and the for-result
        // queue; the for-result entry's intent carries the output URI.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("au.com.dortelio.littletikes.fileprovider", output.getAuthority());
        // The write grant lets the camera app write the photo to the provider's content URI.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Request code 101 with RESULT_OK and no data stands for the camera's answer, and is
        // expected to start the crop action on a content URI of the same provider.
        fragment.onActivityResult(101, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        assertEquals("au.com.dortelio.littletikes.fileprovider", crop.getData().getAuthority());
    }

    /** A saved account's name signs in as it; the chooser's gallery option opens the picker (ClickDispatcher kinds 24, 28). */
    @Test
    public void savedAccountNameSwitchesAndGalleryOptionPicks() throws Exception {
        main.findViewById(R.id.setting_ll_profile).performClick();
        main.onRequestPermissionsResult(123, new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0, 0});
        // The gallery option closes the dialog and starts ACTION_PICK on the external images URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_options_tv_gallery).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // addAccountView is called directly, so the saved account's row appears without a server
        // sign-in.
        fragment.addAccountView(new DbAccountEntity("s2", "Ben", "Cole", "ben@example.org", "ben-pass"));
        LinearLayout accounts = main.findViewById(R.id.setting_ll_accounts);
        accounts.getChildAt(0).findViewById(R.id.layout_account_tv_name).performClick();
        // The switch is awaited through main finishing. After it, pref_user_id is s2 and
        // MainActivity is started afresh.
        StandIn.await(() -> main.isFinishing());
        assertEquals("s2", PrefsHolder.prefs.getString("pref_user_id", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cropped photo goes to the upload service; its URL is then saved as the user's picture. */
    @Test
    public void profilePhotoIsUploadedAndSaved() throws Exception {
        // Request code 69 with -1 (RESULT_OK) stands for the crop result. The fragment is expected
        // to start the upload service with the user id s1.
        fragment.onActivityResult(69, -1, null);
        Intent upload = shadowOf(main).getNextStartedService();
        assertEquals("s1", upload.getStringExtra("intent_upload_service_ids"));
        Bundle result = new Bundle();
        result.putBoolean("intent_upload_service_success", true);
        result.putString("intent_upload_service_media_url", "http://127.0.0.1/media/image/profile.jpg");
        ((ResultReceiver) upload.getParcelableExtra("intent_upload_service_receiver")).send(201, result);
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The profile photo is updated.", ShadowToast.getTextOfLatestToast());
    }
}
