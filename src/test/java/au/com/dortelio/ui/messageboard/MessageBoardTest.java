/*
 * Exercises the message board under Robolectric: the list, a message's comment box, its options
 * menu, the toolbar filter and the add and edit form. Each test runs against an ApiServer started
 * in setUp, with centre "c1" and user "s2" stored, and stopped in tearDown. Taps go through views,
 * popup menus and dialogs. Results are checked both on screen and in the server's "messages" list,
 * which is read back through server.list(...).handle(...). Among the helpers, firstMessage waits
 * for the first row's MessageView and option fires one item of a message's overflow menu.
 */
package au.com.dortelio.ui.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.message.UrlClickSpan;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.Pickers;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.messageboard.add.AddMessageActivity;
import au.com.dortelio.ui.messageboard.list.MessageListActivity;
import au.com.dortelio.ui.view.messageview.MessageView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // "s2" is the id that appears in staffIdArray at the end of postsAndEditsAMessage.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Rows exist only once the asynchronous load has bound them, so the helper waits for a child
     * before returning the MessageView inside row 0.
     */
    private static MessageView firstMessage(RecyclerView list) throws InterruptedException {
        StandIn.await(() -> list.getChildCount() > 0);
        return list.getChildAt(0).findViewById(ResourceIds.item_message_board);
    }

    @Test
    public void listsMessagesDeletesACommentAndKeepsTheDraft() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        MessageView message = firstMessage(activity.findViewById(R.id.message_list_rv));
        TextView text = message.findViewById(R.id.view_message_tv_text);
        assertEquals("Staff lunch on Friday, menu at https://example.org/menu", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), UrlClickSpan.class)[0].onClick(text);
        // Clicking the link's span starts an Intent whose data is the URL found in the message
        // text.
        assertEquals("https://example.org/menu", shadowOf(activity).getNextStartedActivity().getDataString());
        // The message starts with one comment, so the count reads "1" here and "0" after the
        // deletion.
        assertEquals("1", ((TextView) message.findViewById(ResourceIds.view_message_tv_comment)).getText().toString());

        LinearLayout comments = message.findViewById(ResourceIds.view_message_ll_comments);
        comments.getChildAt(0).findViewById(R.id.item_message_comment_imv_delete).performClick();
        // The wait is for the comment's row to leave the layout, which happens once the deletion
        // ends.
        StandIn.await(() -> comments.getChildCount() == 0);
        assertEquals("0", ((TextView) message.findViewById(ResourceIds.view_message_tv_comment)).getText().toString());

        ((EditText) message.findViewById(R.id.add_comment_edt_message)).setText("See you there");
        // Text typed in the comment box is held in the message's mMedia, so the draft survives
        // while the view stays bound.
        assertEquals("See you there", message.mMedia.getData());
    }

    /** The server refuses a comment's deletion (an error status): loading ends and the comment stays. */
    @Test
    public void refusedCommentDeletionEndsLoading() throws Exception {
        // A handler that returns null makes this route fail, and the deletion below is sent to it.
        server.on("messages/comment", r -> null);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        LinearLayout comments = firstMessage(activity.findViewById(R.id.message_list_rv)).findViewById(ResourceIds.view_message_ll_comments);
        comments.getChildAt(0).findViewById(R.id.item_message_comment_imv_delete).performClick();
        // A loading dialog is shown while the deletion request is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After settling, the dialog is closed and the comment count stays at 1.
        StandIn.settle(server);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, comments.getChildCount());
    }

    /**
     * Opens the message's overflow PopupMenu and calls its listener with the item found by id,
     * since the popup's rows are not clicked as views.
     */
    private static void option(MessageView message, int item) {
        message.findViewById(R.id.view_message_imv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** A message's comment box: send posts the comment (ActionClickListener) and empties the box; the comment is shown and counted. */
    @Test
    public void sendsAComment() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        MessageView message = firstMessage(activity.findViewById(R.id.message_list_rv));
        EditText comment = message.findViewById(R.id.add_comment_edt_message);
        comment.setText("Count me in");
        message.findViewById(R.id.add_comment_btn_send).performClick();
        // An emptied box is the sign that the send has completed.
        StandIn.await(() -> comment.length() == 0);
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        // The count goes from "1" to "2" once the list shows the new comment.
        StandIn.await(() -> list.getChildCount() > 0 && "2".equals(((TextView) list.getChildAt(0).findViewById(ResourceIds.view_message_tv_comment)).getText().toString()));
        LinearLayout comments = firstMessage(list).findViewById(ResourceIds.view_message_ll_comments);
        // The new comment follows the existing one at child 1, shown as "author: text".
        assertEquals("Ben Cole: Count me in", ((TextView) comments.getChildAt(1).findViewById(R.id.item_message_comment_tv)).getText().toString());
    }

    /** A message's options: edit opens it in the message form, pin marks it (kept after a reload), delete asks and removes it. */
    @Test
    public void messageOptions() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        MessageView message = firstMessage(list);
        option(message, R.id.view_message_option_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMessageActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent carries the message's MediaEntity under "intent_program_detail", and
        // that entity's id here is "mb1".
        assertEquals("mb1", ((au.com.dortelio.entity.MediaEntity) edit.getSerializableExtra("intent_program_detail")).getId());

        option(message, R.id.view_message_option_pin);
        StandIn.await(() -> message.findViewById(R.id.view_message_imv_pin).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, message.findViewById(R.id.view_message_imv_pin).getVisibility());
        // The current object is kept so the wait below can tell when a reload has bound a new one.
        Object pinned = message.mMedia;
        MessageListActivity.loadMessages$default(activity, 0, false, 3);
        // Once row 0 holds a different mMedia, the list has been reloaded, so a visible pin must
        // come from the server's data.
        StandIn.await(() -> list.getChildCount() > 0 && ((MessageView) list.getChildAt(0).findViewById(ResourceIds.item_message_board)).mMedia != pinned);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_message_imv_pin).getVisibility());

        option(message, R.id.view_message_option_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // There was only one message, so an empty adapter means the deletion went through.
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        // The server's list is empty as well, so the removal is not only on screen.
        assertEquals(0, server.list("messages").handle(new ApiServer.Request()).getAsJsonArray().size());
    }

    /** The toolbar filter's unread item reloads the board as unread; the toolbar's ✓ marks all read (no new message) and reloads. */
    @Test
    public void filtersUnreadAndMarksAllReadFromTheToolbar() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        firstMessage(list);
        activity.findViewById(ResourceIds.toolbar_btn_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the unread item, which switches the activity's
        // filter.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_unread_message));
        assertEquals("unreadmsg", activity.filter);
        // The message count is taken before marking all read, to show afterwards that no message
        // was added.
        int before = server.list("messages").handle(new ApiServer.Request()).getAsJsonArray().size();
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        // After marking everything read, the unread board reloads empty.
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(before, server.list("messages").handle(new ApiServer.Request()).getAsJsonArray().size());
    }

    @Test
    public void postsAndEditsAMessage() throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The add button starts AddMessageActivity, and the form is built from that Intent.
        list.findViewById(R.id.message_list_btn_add).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class, opened).setup().get();
        add.findViewById(R.id.add_message_btn_staff).performClick();
        // The staff picker is started for result with request code 101.
        assertEquals(101, shadowOf(add).peekNextStartedActivityForResult().requestCode);
        // The picker is driven through the Pickers helpers, and its choice shows up below as
        // staffIdArray ["s2"].
        Activity tagStaff = Pickers.open(add);
        Pickers.tapRows(tagStaff, R.id.tag_staff_rv, "Ben Cole");
        Pickers.confirm(add, tagStaff);
        ((EditText) add.findViewById(R.id.add_message_edt_message)).setText("Roster changes next week");
        // The media button's editor and camera give a photo, uploaded before the message is posted.
        add.findViewById(R.id.add_message_btn_media).performClick();
        Picker.photo(add);
        // Posting is followed by Uploads.runStarted, and the form finishing is taken as the end of
        // the post.
        add.findViewById(R.id.add_message_btn_post).performClick();
        Uploads.runStarted();
        StandIn.await(add::isFinishing);
        assertTrue(add.isFinishing());
        JsonArray messages = server.list("messages").handle(new ApiServer.Request()).getAsJsonArray();
        // The last entry in the server's list is the new message.
        assertEquals("[\"s2\"]", messages.get(messages.size() - 1).getAsJsonObject().get("staffIdArray").toString());
        assertTrue(messages.get(messages.size() - 1).getAsJsonObject().get("mediaUrl").getAsString().contains("messages/"));

        RecyclerView rv = list.findViewById(R.id.message_list_rv);
        // After the reload the board holds two messages, and the new one sits at row 1.
        MessageListActivity.loadMessages$default(list, 0, false, 3);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        // The tall layout gives both rows child views, so getChildAt(1) exists.
        rv.layout(0, 0, 500, 4000);
        assertEquals("Ben Cole", ((TextView) rv.getChildAt(1).findViewById(R.id.view_message_tv_name)).getText().toString());
        MessageView message = firstMessage(rv);
        // The edit form is built the way the edit option builds it: with the message's mMedia
        // under "intent_program_detail".
        AddMessageActivity edit = Robolectric.buildActivity(AddMessageActivity.class,
                new Intent().putExtra("intent_program_detail", message.mMedia)).setup().get();
        ((EditText) edit.findViewById(R.id.add_message_edt_message)).setText("Staff lunch moved to Monday");
        edit.findViewById(R.id.add_message_btn_post).performClick();
        StandIn.await(edit::isFinishing);
        // Reloading and waiting for "Monday" shows that the edit reached the server and replaced
        // row 0's text.
        MessageListActivity.loadMessages$default(list, 0, false, 3);
        StandIn.await(() -> rv.getChildCount() > 0 && ((TextView) rv.getChildAt(0).findViewById(R.id.view_message_tv_text)).getText().toString().contains("Monday"));
        assertEquals("Staff lunch moved to Monday", ((TextView) rv.getChildAt(0).findViewById(R.id.view_message_tv_text)).getText().toString());
    }
}
