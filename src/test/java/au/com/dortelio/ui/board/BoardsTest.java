/*
 * Opens the board list that the staff side menu leads to and checks its first row. It then builds
 * the board's details screen from the intent that the row starts. It checks the columns, then
 * renames one list and adds another through the list dialog. openBoard repeats the route to the
 * details screen and lays the board out, so other tests can tap its cards. saveListDialog acts on
 * whichever dialog was shown last.
 */
package au.com.dortelio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;
import au.com.dortelio.ui.board.listboard.ListBoardActivity;

import com.woxthebox.draglistview.BoardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BoardsTest {

    /**
     * Per-test server behind the board list and details screens.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // User s2 is the signed-in staff member for both the list and the details screens.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void listsBoardsAndOpensOneWithItsColumns() throws Exception {
        ListBoardActivity list = Robolectric.buildActivity(ListBoardActivity.class, StaffMenu.open("Staff", "Boards")).setup().get();
        RecyclerView rv = list.findViewById(R.id.list_board_rv);
        // Waits for a row as well as an adapter, since rows appear only after the load answers.
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        assertEquals("Term planning", ((TextView) row.findViewById(ResourceIds.item_board_tv_name)).getText().toString());
        // Anna made the board: her edit button shows.
        assertEquals(View.VISIBLE, row.findViewById(ResourceIds.item_board_imv_edit).getVisibility());
        row.performClick();
        // The row's tap starts the details screen with the board's id under
        // "intent_curriculum_program_id".
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("b1", opened.getStringExtra("intent_curriculum_program_id"));

        BoardDetailsActivity details = Robolectric.buildActivity(BoardDetailsActivity.class, opened).setup().get();
        BoardView board = details.findViewById(ResourceIds.board_details_board_view);
        // The board's three lists arrive asynchronously; the first holds one card.
        StandIn.await(() -> board.getColumnCount() == 3);
        assertEquals(3, board.getColumnCount());
        assertEquals(1, board.getAdapter(0).getItemCount());
        // The board view carries the board's id as its tag.
        assertEquals("b1", board.getTag());
        // None of the three columns has a TextView footer.
        for (int i = 0; i < 3; i++) assertFalse("no \"+ Add a card\" footer", board.getFooterView(i) instanceof TextView);
        // Tapping a column header opens the list dialog for that column.
        board.getHeaderView(1).performClick();
        saveListDialog(" ");
        // A name of a single space counts as empty: nothing is saved and the dialog stays open.
        assertTrue("an empty name keeps the dialog open", ShadowDialog.getLatestDialog().isShowing());
        saveListDialog("In progress");
        // A rename keeps three columns and changes only header 1's text.
        StandIn.await(() -> board.getColumnCount() == 3 && ((TextView) board.getHeaderView(1)).getText().toString().equals("In progress"));
        assertEquals("In progress", ((TextView) board.getHeaderView(1)).getText().toString());
        // The toolbar's right button opens the same dialog to add a list; saving it makes a fourth
        // column, last at index 3.
        details.findViewById(R.id.toolbar_btn_right).performClick();
        saveListDialog("Review");
        StandIn.await(() -> board.getColumnCount() == 4);
        assertEquals("Review", ((TextView) board.getHeaderView(3)).getText().toString());
    }

    /** The first board's details, as staff open it: the side menu's boards, then the board's row. */
    static BoardDetailsActivity openBoard() throws Exception {
        // Builds the board list from the intent that the staff side menu's Staff → Boards item
        // starts.
        ListBoardActivity list = Robolectric.buildActivity(ListBoardActivity.class, StaffMenu.open("Staff", "Boards")).setup().get();
        RecyclerView rv = list.findViewById(R.id.list_board_rv);
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        BoardDetailsActivity details = Robolectric.buildActivity(BoardDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        BoardView board = details.findViewById(ResourceIds.board_details_board_view);
        StandIn.await(() -> board.getColumnCount() == 3);
        // Exact measure specs of 2000 by 1000 give the board a real size, so its columns'
        // RecyclerViews lay out and create their view holders. Without this,
        // findViewHolderForAdapterPosition(0) finds nothing.
        board.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 2000, 1000);
        return details;
    }

    /** Names the list in the open list dialog and saves it. */
    private static void saveListDialog(String name) {
        // Uses the latest dialog, so it must be called right after the action that opens the list
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.dialog_board_list_edt)).setText(name);
        // After a rejected name the same dialog is still the latest, so a second call fills it
        // again.
        dialog.findViewById(R.id.dialog_board_list_btn_save).performClick();
    }
}
