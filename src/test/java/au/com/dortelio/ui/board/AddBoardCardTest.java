package au.com.dortelio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import au.com.dortelio.StandIn;
import au.com.dortelio.entity.BoardEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.board.addcard.AddBoardCardActivity;
import au.com.dortelio.ui.editmedia.EditMediaActivity;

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

    @Test
    public void picksADateAndOpensTheMediaEditor() {
        AddBoardCardActivity activity = Robolectric.buildActivity(AddBoardCardActivity.class).setup().get();
        EditText date = activity.findViewById(R.id.add_board_card_edt_date);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2099, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2099-03-04", date.getText().toString());

        activity.findViewById(R.id.add_board_card_btn_media).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditMediaActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(108, opened.requestCode);
        assertEquals(activity.mMedia, opened.intent.getSerializableExtra("intent_camera_media_selected"));
    }

    @Test
    public void sendsTheCardRequestForItsBoard() throws Exception {
        ApiServer server = StandIn.start();
        BoardEntity board = new BoardEntity("Term plan", null, null, null);
        board.setId("b1");
        Intent intent = new Intent().putExtra("intent_board", board);
        AddBoardCardActivity activity = Robolectric.buildActivity(AddBoardCardActivity.class, intent).setup().get();
        activity.findViewById(R.id.add_board_card_btn_save).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        StandIn.stop(server);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("b1", server.list("boardCards").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("cardId").getAsString());
    }
}
