/*
 * Per-row callbacks from a MessageView, bound to one adapter position, entity and holder. Clearing
 * removes that row from the adapter's list, focus changes are passed on to the adapter's
 * BoardItemListener, and selecting media opens the add-message screen for a result.
 */
package app.messageboard;

import android.content.Intent;

import app.listener.BoardItemListener;
import app.message.MessageMediaListener;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.messageboard.add.AddMessageActivity;

public final class MessageItemActions implements MessageMediaListener {

    public final MessageBoardAdapter adapter;
    public final int position;
    public final MediaEntity entity;
    public final MessageBoardAdapter.MessageViewHolder holder;

    public MessageItemActions(MessageBoardAdapter messageBoardAdapter, int position, MediaEntity messageEntity, MessageBoardAdapter.MessageViewHolder messageViewHolder) {
        this.adapter = messageBoardAdapter;
        this.position = position;
        this.entity = messageEntity;
        this.holder = messageViewHolder;
    }

    @Override
    public void onInputCleared() {
        // The item leaves the backing list before onItemRemoved is called with the same position.
        this.adapter.adapterItems.remove(this.position);
        this.adapter.onItemRemoved(this.position);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        BoardItemListener boardItemListener = this.adapter.callback;
        // Skipped when no callback was set on the adapter.
        if (boardItemListener != null) {
            boardItemListener.onItemClick(this.entity, this.holder.messageView, this.position);
        }
    }

    @Override
    public void onMediaSelected(MediaEntity entity) {
        BaseActivity activity = (BaseActivity) this.adapter.getContext();
        Intent intent = new Intent(activity, AddMessageActivity.class);
        intent.putExtra("intent_program_detail", entity);
        // Request code 10 lets the activity's onActivityResult tell this result apart from others.
        activity.startActivityForResult(intent, 10);
    }
}
