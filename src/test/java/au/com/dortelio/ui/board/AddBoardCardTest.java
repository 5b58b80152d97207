/*
 * Opens the first board's first card through BoardsTest.openBoard, then works the card screen
 * built from the intent that the card's tap starts. One test picks a date and checks the media
 * editor round trip. The other saves the card and checks that the saved record names it. setUp
 * writes the centre and user prefs before the board list loads.
 */
package au.com.dortelio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.board.addcard.AddBoardCardActivity;
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;
import au.com.dortelio.ui.editmedia.EditMediaActivity;

import com.woxthebox.draglistview.BoardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddBoardCardTest {

    /**
     * Per-test server; its boardCards collection is read after a save.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the prefs and screens, so the board list's first request reaches it.
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop(server);
    }

    /** A card's tap opens the card screen; a date is picked, the media editor's photo comes back and shows. */
    @Test
    public void picksADateAndOpensTheMediaEditor() throws Exception {
        BoardDetailsActivity details = BoardsTest.openBoard();
        ((BoardView) details.findViewById(ResourceIds.board_details_board_view)).getRecyclerView(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        AddBoardCardActivity activity = Robolectric.buildActivity(AddBoardCardActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        EditText date = activity.findViewById(R.id.add_board_card_edt_date);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: year 2099, month 2 and day 4 is 4 March 2099, which
        // the field shows as 2099-03-04.
        picker.updateDate(2099, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date listener's text update runs on the main looper, so the looper is run before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2099-03-04", date.getText().toString());

        activity.findViewById(R.id.add_board_card_btn_media).performClick();
        // peek rather than get, so the started activity stays queued for Picker.photo.
        ShadowActivity.IntentForResult opened = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(EditMediaActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Request code 108 is the one under which the card screen expects the editor's result.
        assertEquals(108, opened.requestCode);
        // The editor receives the card's current media list under "intent_camera_media_selected".
        assertEquals(activity.mMedia, opened.intent.getSerializableExtra("intent_camera_media_selected"));
        Picker.photo(activity);
        // After the returned photo, the card holds one media item and its label counts it.
        assertEquals(1, activity.mMedia.size());
        assertEquals("1 files chosen", ((TextView) activity.findViewById(R.id.add_board_card_tv_media)).getText().toString());
    }

    /** A card's tap opens it for editing; its save sends the card's id (ClickDispatcher kind 1). */
    @Test
    public void sendsTheCardRequestForItsCard() throws Exception {
        BoardDetailsActivity details = BoardsTest.openBoard();
        ((BoardView) details.findViewById(ResourceIds.board_details_board_view)).getRecyclerView(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        AddBoardCardActivity activity = Robolectric.buildActivity(AddBoardCardActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Saves the card without changing anything; the record still has to carry the card's id.
        activity.findViewById(R.id.add_board_card_btn_save).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        // The first boardCards record names bc1, the card that was tapped.
        assertEquals("bc1", server.list("boardCards").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("cardId").getAsString());
    }
}
