/*
 * Shows the centre's staff messages in a RecyclerView, one page of 20 at a time from an offset,
 * under the filter held in filter. Every reload goes through loadMessages: on start, after a
 * completed action, after a post in AddMessageActivity, or from pull-to-refresh. loadMessages
 * fetches on an I/O thread and hands the list to showMessages on the main thread. showMessages
 * either replaces or appends to the adapter's items and stops the refresh spinner.
 */
package au.com.dortelio.ui.messageboard.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClientFactory;
import app.board.RefreshListener;
import app.listener.BoardItemListener;
import app.messageboard.MessageBoardAdapter;
import app.messageboard.MessageBoardClickListener;
import app.messageboard.MessageBoardPresenter;
import app.messageboard.MessageBoardView;
import app.service.ResourceIds;
import app.util.PrefsHolder;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.messageboard.add.AddMessageActivity;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The staff message board: the centre's messages (filter "unreadmsg" or "-"), 20 a page, each a
 * MessageView; a new message opens AddMessageActivity. The toolbar's filter popup and its right
 * action are MessageBoardClickListener 1 and 0; pull-to-refresh is RefreshListener.
 */
public class MessageListActivity extends BaseActivity implements MessageBoardView, BoardItemListener {
    public static final int DEFAULT_CODE = 0;
    public static final int CLASS_INIT = 0;
    /**
     * Page size sent with each request; the next page starts at the offset of the items already
     * loaded, e.g. 20 after the first page.
     */
    private static final int PAGE = 20;

    /**
     * Read each time loadMessages builds a request, so a change takes effect at the next load.
     */
    public String filter = "-";
    private final MessageBoardPresenter presenter = new MessageBoardPresenter();
    private MessageBoardAdapter adapter;

    /** The callers' form of loadMessages: mask bit 1 leaves offset at 0, bit 2 leaves more at false. */
    public static void loadMessages$default(MessageListActivity activity, int offset, boolean more, int mask) {
        // With mask 3 the call becomes loadMessages(0, false), a fresh first page; with mask 0 the
        // offset and flag pass through, e.g. (20, true) appends the second page.
        activity.loadMessages((mask & 1) != 0 ? 0 : offset, (mask & 2) == 0 && more);
    }

    public static void reload$default(MessageListActivity activity, int offset, boolean more, int mask) {
        // Applies the same mask defaults as loadMessages$default.
        loadMessages$default(activity, offset, more, mask);
    }

    public MessageBoardPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Attached first so the presenter can call back into this screen.
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.message_board);
        RecyclerView list = findViewById(R.id.message_list_rv);
        list.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        adapter = new MessageBoardAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.message_list_btn_add).setOnClickListener(
                v -> startActivityForResult(new Intent(this, AddMessageActivity.class), 10));
        findViewById(ResourceIds.toolbar_btn_filter).setOnClickListener(new MessageBoardClickListener(this, 1));
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_btn_right).setOnClickListener(new MessageBoardClickListener(this, 0));
        ((SwipeRefreshLayout) findViewById(R.id.message_list_refresh_layout)).setOnRefreshListener(new RefreshListener(this));
        // The first page replaces whatever the adapter holds.
        loadMessages(0, false);
    }

    /** Loads a page of messages from offset; more appends it to the list shown. */
    public void loadMessages(int offset, boolean more) {
        showLoading();
        // Each request reads the centre, user and token afresh from preferences.
        new ApiClientFactory().messageApi.getMessages(pref("pref_centre_id"), pref("pref_user_id"), pref("pref_user_tkn"), filter, PAGE, offset)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    // Both outcomes clear the loading indicator before the list or the error
                    // message is shown.
                    hideLoading();
                    showMessages(messages, more);
                }, error -> {
                    hideLoading();
                    showError();
                });
    }

    private static String pref(String key) {
        // Falls back to an empty string when the preference store is not set.
        return PrefsHolder.prefs != null ? PrefsHolder.prefs.getString(key, "") : "";
    }

    @Override
    public void showMessages(List<MediaEntity> list, boolean more) {
        ((SwipeRefreshLayout) findViewById(R.id.message_list_refresh_layout)).setRefreshing(false);
        if (more) {
            // Appending works on the adapter's list directly, so the full notifyDataSetChanged
            // below is what redraws it; an empty page appends nothing.
            adapter.adapterItems.addAll(list);
        } else {
            adapter.setItems(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnreadIndicator(boolean unread) {
        findViewById(R.id.message_list_imv_unread).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionCompleted() {
        // After an action on a message, the board starts again from the first page so the change
        // shows.
        loadMessages(0, false);
    }

    /** A message's comment box took focus: its row comes into view. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        ((RecyclerView) findViewById(R.id.message_list_rv)).scrollToPosition(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post reloads; backing out of AddMessageActivity leaves the list as it
        // was.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            loadMessages(0, false);
        }
    }

    @Override
    public void showError() {
        showMessage(R.string.err_event_cant_response);
    }
}
