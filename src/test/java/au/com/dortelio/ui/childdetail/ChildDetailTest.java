/*
 * Tests the child detail tab for a staff session. Setup starts the ApiServer and stores the centre
 * id, staff user type, user id and centre location in PrefsHolder. openFromMenu walks a
 * MainActivity's side menu to the child's row and waits until the fragment has its child. The
 * tests cover today's page, the more menu's package gating with the private notes flow, the
 * contact dialog, and replacing the child's photo. They seed data through record and read results
 * back through the server's list handlers. The static public openFromMenu is reused by other tests
 * in this package after their own login.
 */
package au.com.dortelio.ui.childdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.childdetail.ChildDailyInfoFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.services.SignatureUploadService;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.privatenotes.add.AddPrivateNoteActivity;
import au.com.dortelio.ui.privatenotes.list.PrivateNoteActivity;

import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChildDetailTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The user type "staff" and user id s1 make the session a staff one for every test in this
        // class.
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_centre_location", "Melbourne");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Calls the server's save handler directly, before any screen is built, so the record is
     * already present when the tab loads. The JSON must parse as an object.
     */
    private void record(String collection, String json) {
        ApiServer.Request request = new ApiServer.Request();
        request.body = JsonParser.parseString(json).getAsJsonObject();
        server.save(collection, "recorded").handle(request);
    }

    /** The session's staff member opens Dora's tab. */
    private static ChildDetailFragment openFromMenu() throws Exception {
        // Builds and sets up a fresh MainActivity, using the preferences stored in setUp.
        return openFromMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Opens Dora's tab as staff do (the side menu's Possums room, then her row) and waits for the stand-in's detail. */
    public static ChildDetailFragment openFromMenu(MainActivity main) throws Exception {
        RecyclerView menu = main.findViewById(R.id.main_menu_rv);
        // The menu adapter is attached only after loading, so clicks would find no rows without
        // this wait.
        StandIn.await(() -> menu.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Each click is followed by an idle so the menu rebinds before the next position is read.
        // findViewHolderForAdapterPosition returns null for an item that is not laid out.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChildDetailFragment tab = (ChildDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // mChild is set once the child's detail arrives, and the page tests read data that depends
        // on it.
        StandIn.await(() -> tab.mChild != null);
        return tab;
    }

    private static ChildDailyInfoFragment today(ChildDetailFragment tab) {
        // The pager adapter keeps its page fragments in a list, and TODAY_PAGE is the today page's
        // index in it.
        return (ChildDailyInfoFragment) tab.pagerAdapter.fragments.get(ChildDetailFragment.TODAY_PAGE);
    }

    @Test
    public void todaysPageShowsTheDayAndAddsTheChildToAttendance() throws Exception {
        // A note and a temperature are recorded before the tab opens, so today's page loads them
        // on its first fetch.
        record("childNotes", "{\"note\":{\"ChildId\":\"k1\",\"Staff\":\"Anna Baker\",\"Notes\":\"Painted a rainbow\"}}");
        // The temperature time is the current clock in milliseconds, so the reading falls on
        // today.
        record("temperatures", "{\"temperature\":{\"ChildId\":\"k1\",\"Staff\":\"Ben Cole\",\"Temperature\":\"38.1\",\"TemperatureTime\":{\"date\":" + System.currentTimeMillis() + "}}}");
        ChildDetailFragment tab = openFromMenu();
        ChildDailyInfoFragment today = today(tab);
        View page = today.getView();
        // The wait ends when the UV alert row is visible. The following checks rely on the page
        // having loaded by then, which the hidden progress view confirms.
        StandIn.await(() -> page.findViewById(R.id.child_detail_ll_uv_alert).getVisibility() == View.VISIBLE);

        assertEquals("Dora Diaz", ((TextView) tab.getView().findViewById(R.id.child_detail_tv_name)).getText().toString());
        assertEquals("Moderate (5)", ((TextView) page.findViewById(R.id.child_detail_tv_uv_alert)).getText().toString());
        ViewGroup notes = page.findViewById(R.id.child_detail_ll_note_list);
        assertEquals("Painted a rainbow", ((TextView) notes.getChildAt(0).findViewById(R.id.item_child_note_tv_notes)).getText().toString());
        TextView temperature = ((ViewGroup) page.findViewById(R.id.child_detail_ll_temperature_list)).getChildAt(0).findViewById(R.id.item_child_detail_action);
        // The temperature is shown with a °C suffix, and the assertions that follow require it in
        // bold.
        assertEquals("38.1°C", temperature.getText().toString());
        assertEquals(Typeface.BOLD, temperature.getTypeface().getStyle());
        assertEquals(View.GONE, page.findViewById(R.id.child_detail_progress).getVisibility());

        View add = page.findViewById(R.id.check_detail_imv_add);
        // The add button is shown while the child is not yet on today's attendance list.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Dora Diaz was added to today's attendance list", ShadowToast.getTextOfLatestToast());
        // The attendance record saved on the server carries the child's id, k1.
        assertEquals("k1", server.list("attendance").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("childId").getAsString());

        // Pulled to refresh, the page shows the child on the list: no add button, no times yet.
        today.onRefresh();
        // After a refresh the add button becomes INVISIBLE, not GONE, and the sign-in value shows
        // "--" because no time is recorded yet.
        StandIn.await(() -> add.getVisibility() == View.INVISIBLE);
        assertEquals("--", ((TextView) page.findViewById(R.id.child_detail_tv_sign_in_value)).getText().toString());
    }

    /**
     * The more menu offers the private note and the developmental summary only with the Premium package, the incident reports only when on; an item opens its screen.
     * The private notes' add writes a note (leaving first asks, and its cancel keeps the draft); the list then shows it.
     */
    @Test
    public void moreMenuKeepsPremiumItemsBehindThePackage() throws Exception {
        ChildDetailFragment tab = openFromMenu();
        View more = tab.getView().findViewById(R.id.child_detail_imv_more);
        more.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // With no app package preference, the private note, developmental summary and incident
        // report items are all absent.
        assertNull(menu.findItem(R.id.child_detail_more_note_private));
        assertNull(menu.findItem(R.id.child_detail_more_dev_sum));
        assertNull(menu.findItem(R.id.child_detail_more_view_incident_report));

        // The menu is built on each click, so setting the package to "Premium" before the next
        // click brings in the premium items.
        PrefsHolder.INSTANCE.putString("PREF_CONFIG_APP_PACKAGE", "Premium");
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup.getMenu().findItem(R.id.child_detail_more_dev_sum));
        // The private note item starts PrivateNoteActivity, and the started intent is reused to
        // build that screen.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.child_detail_more_note_private));
        Intent opened = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(PrivateNoteActivity.class.getName(), opened.getComponent().getClassName());

        PrivateNoteActivity notes = Robolectric.buildActivity(PrivateNoteActivity.class, opened).setup().get();
        // The list begins with one note already held by the server.
        StandIn.await(() -> notes.getPresenter().getItems().size() == 1);
        notes.findViewById(R.id.toolbar_btn_right).performClick();
        // The right toolbar button starts AddPrivateNoteActivity for a result, and that intent
        // builds the writing screen.
        ShadowActivity.IntentForResult add = shadowOf(notes).getNextStartedActivityForResult();
        AddPrivateNoteActivity write = Robolectric.buildActivity(AddPrivateNoteActivity.class, add.intent).setup().get();
        ((EditText) write.findViewById(R.id.add_private_note_edt_note)).setText("Nut allergy plan updated");
        // Pressing back with text typed asks before leaving. The negative button cancels, so the
        // draft stays in the field.
        write.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Nut allergy plan updated", ((EditText) write.findViewById(R.id.add_private_note_edt_note)).getText().toString());
        write.findViewById(R.id.add_private_note_btn_save).performClick();
        // Saving finishes the activity. receiveResult then passes its result code to the list's
        // onActivityResult, which triggers the reload.
        StandIn.await(write::isFinishing);
        shadowOf(notes).receiveResult(add.intent, shadowOf(write).getResultCode(), null);
        // After the reload the list holds two items, with the new note second.
        StandIn.await(() -> notes.getPresenter().getItems().size() == 2);
        assertEquals("Nut allergy plan updated", notes.getPresenter().getItems().get(1).getTitle());
    }

    /** The contact button lists the child's parents and guardians with their numbers. */
    @Test
    public void contactButtonListsTheParents() throws Exception {
        ChildDetailFragment tab = openFromMenu();
        tab.getView().findViewById(R.id.child_detail_imv_contact).performClick();
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_likes_recycler_view);
        // The dialog's RecyclerView has no children until it is measured and laid out.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 500, 500);
        // The first contact row shows a parent's name and their relationship to the child.
        assertEquals("Carla Diaz", ((TextView) contacts.getChildAt(0).findViewById(R.id.item_parent_contact_tv_name)).getText().toString());
        assertEquals("Mother", ((TextView) contacts.getChildAt(0).findViewById(R.id.item_parent_contact_tv_relationship)).getText().toString());
    }

    /** With camera access, the photo's camera row takes a picture; it is uploaded and saved as the child's picture. */
    @Test
    public void newPhotoIsSavedAsTheChildsPicture() throws Exception {
        ChildDetailFragment tab = openFromMenu();
        // Camera and storage permissions are granted before the avatar click, so the camera option
        // starts the capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.getView().findViewById(R.id.child_detail_imv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_options_tv_camera).performClick();
        ShadowActivity host = shadowOf(tab.requireActivity());
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries its picture as a Bitmap in the "data" extra, and a 40 by 40
        // image is enough.
        host.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Handling the result starts SignatureUploadService. The test builds that service from the
        // started intent and runs startCommand itself.
        Robolectric.buildService(SignatureUploadService.class, upload).create().startCommand(0, 1);
        // The upload completes on another thread, so the test waits until a children record names
        // a signature_ file, then checks that it lies under /media/image/.
        StandIn.await(() -> children().contains("signature_"));
        assertTrue(children().contains("/media/image/signature_"));
    }

    /** The children's records as text, read under the server's lock (its thread may be saving one). */
    private String children() {
        // Synchronizing on the server object keeps the read from overlapping a save that holds the
        // same lock.
        synchronized (server) {
            return server.list("children").handle(new ApiServer.Request()).toString();
        }
    }
}
