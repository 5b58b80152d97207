/*
 * Handles two actions of the message list screen, chosen by the kadDis code given at construction.
 * Code 0 posts a message-board request carrying the session token, user, centre and staff name and
 * hands the reply to the screen's presenter; every other code opens the filter popup menu anchored
 * at the toolbar filter button.
 */
package app.messageboard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import app.api.ApiClientFactory;
import app.checklist.ItemMenuClickListener;
import app.service.ResourceIds;
import app.util.UserSession;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.messageboard.list.MessageListActivity;

import com.google.gson.JsonObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MessageBoardClickListener implements View.OnClickListener {

    /**
     * Selects the action: 0 for the post request, any other value for the filter menu.
     */
    public final int kadDis;
    public final MessageListActivity activity;

    public MessageBoardClickListener(MessageListActivity activity, int i) {
        this.kadDis = i;
        this.activity = activity;
    }


    @Override
    public final void onClick(final View view) {
        switch (this.kadDis) {
            case 0:
                MessageListActivity messageListActivity = this.activity;
                int i = MessageListActivity.CLASS_INIT;
                MessageBoardPresenter messageBoardPresenter =
                        (MessageBoardPresenter) messageListActivity.getPresenter();
                // Session fields go into an inner object that is wrapped under the "message" key,
                // giving {"message": {Token, UserId, CentreId, StaffName}}.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("Token", UserSession.getToken());
                jsonObject.addProperty("UserId", UserSession.getUserId());
                jsonObject.addProperty("CentreId", UserSession.getCentreId());
                jsonObject.addProperty("StaffName", UserSession.getStaffName());
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.add("message", jsonObject);
                // The request runs on the IO scheduler and results arrive on the main thread; the
                // first consumer receives the response together with the presenter, the second
                // handles errors.
                new ApiClientFactory().messageApi.postMessage(jsonObject2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(
                        new MessageBoardSettingsCallback(messageBoardPresenter, 2),
                        NavigationArgsFactory.defaultFactory);
                return;
            default:
                MessageListActivity messageListActivity2 = this.activity;
                int i2 = MessageListActivity.CLASS_INIT;
                ImageButton imageButton = (ImageButton) messageListActivity2.findCachedViewById(ResourceIds.toolbar_btn_filter);
                PopupMenu popupMenu = new PopupMenu(messageListActivity2, imageButton);
                // Menu choices go back to the activity through ItemMenuClickListener; the listener
                // is attached before the menu is inflated and shown.
                popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(messageListActivity2));
                popupMenu.inflate(R.menu.message_board_filter);
                popupMenu.show();
        }
    }
}
