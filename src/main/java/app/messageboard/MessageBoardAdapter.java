/*
 * Shows message board media entries, each in a MessageView, with per-row actions handed to a fresh
 * MessageItemActions created at bind time. The hosting activity supplies both the context and the
 * BoardItemListener callback.
 */
package app.messageboard;

import app.adapter.BaseAdapter2;
import app.attendance.ViewInflater;
import app.listener.BoardItemListener;
import app.service.ResourceIds;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.messageview.MessageView;

import java.util.Collection;

public final class MessageBoardAdapter extends BaseAdapter2 {

    /**
     * The activity must also implement BoardItemListener, otherwise the cast throws
     * ClassCastException.
     */
    public MessageBoardAdapter(BaseActivity activity) {
        super();
        context = activity;
        callback = ((BoardItemListener) activity);
    }

    @Override
    public int getItemViewType(int position) {
       MediaEntity entity = (MediaEntity) this.adapterItems.get(position);
       Collection collection = entity.getAllComments();
        return (collection == null || collection.isEmpty()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        MediaEntity entity = (MediaEntity) adapterItems.get(position);
        // The actions object captures this bind's position and entity, so it refers to the row as
        // bound at this moment.
        viewHolder.messageView.setMedia((BaseActivity) getContext(), entity,
                new MessageItemActions(this, position, entity, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = ViewInflater.inflate(parent, "parent", R.layout.item_message_board, parent, false);
        return new MessageViewHolder(itemView);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final MessageView messageView;

        public MessageViewHolder(View view) {
            super(view);
            messageView = (MessageView) view.findViewById(ResourceIds.item_message_board);
        }
    }
}
