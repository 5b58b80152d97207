/*
 * Logs in with StandIn.logIn and opens the child tab through ChildDetailTest.openFromMenu. It
 * chooses the note item from the more menu, types a note and presses OK. It then checks the toast
 * and that the childNotes collection holds the text and the child id k1. The server is stopped in
 * finally, so a failed assertion still releases it.
 */
package au.com.dortelio.ui.childdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupMenu;

import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChildNoteTest {

    /** Adding a note: the dialog's OK (app.ui.ActionClickListener) saves the note for the child. */
    @Test
    public void addNoteSavesTheNote() throws Exception {
        ApiServer server = StandIn.start();
        try {
            // logIn returns the MainActivity whose side menu openFromMenu walks.
            ChildDetailFragment tab = ChildDetailTest.openFromMenu(StandIn.logIn("anna@example.org", "anna-pass"));
            tab.getView().findViewById(R.id.child_detail_imv_more).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.child_detail_more_note));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_child_note_edt)).setText("Slept well");
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_child_note_btn_ok).performClick();
            // Saving is asynchronous, and the toast marks its end, so the collection is read only
            // after the toast appears.
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(tab.getString(R.string.msg_note_added), ShadowToast.getTextOfLatestToast());
            String saved = server.list("childNotes").handle(new ApiServer.Request()).toString();
            assertTrue(saved, saved.contains("Slept well") && saved.contains("k1"));
        } finally {
            StandIn.stop(server);
        }
    }
}
