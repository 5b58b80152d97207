/*
 * Shows one library book taken from the intent's intent_library_item extra. loadData reads the
 * LibraryEntity again each time it runs and fills the title, description, ISBN and status texts.
 * The swipe layout's refresh goes to a RefreshListener built on this screen.
 */
package au.com.dortelio.ui.library.details;

import android.os.Bundle;
import android.widget.TextView;

import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.board.RefreshListener;

/**
 * One book of the library (intent_library_item): title, description, ISBN and whether it is borrowed.
 */
public final class LibraryDetailsActivity extends BaseActivity {

    /**
     * Request code 0 that callers of this screen can use.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((SwipeRefreshLayout) findViewById(R.id.library_detail_refresh_layout)).setOnRefreshListener(new RefreshListener(this));
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_library);
        loadData();
    }

    public void loadData() {
        LibraryEntity book = (LibraryEntity) getIntent().getSerializableExtra("intent_library_item");
        // Without the extra the text views keep what the layout gives them.
        if (book == null) return;
        ((TextView) findViewById(R.id.library_detail_tv_title)).setText(book.getTitle());
        ((TextView) findViewById(R.id.library_detail_tv_des)).setText(book.getDescription());
        ((TextView) findViewById(R.id.library_detail_tv_isbn)).setText("ISBN:" + book.getIsbnNumber());
        ((TextView) findViewById(R.id.library_detail_tv_status)).setText(book.getStatus());
    }
}
