package au.com.dortelio.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.curriculum.CurriculumAdapter;
import app.curriculum.DiaryLoadCallback;
import app.curriculum.DiaryPresenter;
import app.curriculum.DiaryView;
import app.listener.BoardItemListener;
import app.util.UserSession;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The centre's curriculum: each entry with its progress, or, opened to pick programs for a post
 * (intent_program_for_upload), entries with check boxes (those already picked, from
 * intent_web_custom_program, pre-ticked) and the toolbar's check returning the ticked ones. The
 * rows are app.curriculum.CurriculumAdapter's; their taps go through ClickDispatcher kind 7 (post
 * button) and ClickDispatcher2 kind 8 (the row: ticks it in pick mode, else onItemClick).
 */
public final class CurriculumActivity extends BaseActivity implements DiaryView, BoardItemListener {

    public final DiaryPresenter presenter = new DiaryPresenter();
    public boolean forUpload;
    public List<DiaryEntity> entries = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_curriculum;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        forUpload = getIntent().getBooleanExtra("intent_program_for_upload", false);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_curriculum);
        findViewById(R.id.toolbar_btn_right).setVisibility(forUpload ? View.VISIBLE : View.GONE);
        showProgress();
        new ApiClientFactory().service.getCurriculum(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken())
                .enqueue(new DiaryLoadCallback((List<DiaryEntity>) getIntent().getSerializableExtra("intent_web_custom_program"), presenter));
    }

    @Override
    public void showEntries(List<DiaryEntity> entities) {
        entries = entities != null ? entities : new ArrayList<>();
        RecyclerView list = findViewById(R.id.curriculum_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CurriculumAdapter(this, entries, true, forUpload, getIntent().getBooleanExtra("intent_program_from_public_mode", false)));
    }

    /** In pick mode the toolbar's check returns the ticked entries to the post. */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.toolbar_btn_right) {
            super.onClick(view);
            return;
        }
        ArrayList<DiaryEntity> picked = new ArrayList<>();
        for (DiaryEntity entry : entries) {
            if (entry.isChecked()) picked.add(entry);
        }
        setResult(RESULT_OK, new Intent().putExtra("intent_web_custom_program", picked));
        finish();
    }

    /** A row opens the entry's programs; in pick mode the row's tap only ticks it. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        if (forUpload) return;
        startActivity(new Intent(this, ProgramDetailActivity.class)
                .putExtra("intent_program_detail", ((DiaryEntity) item).getId())
                .putExtra("intent_program_show_check", false)
                .putExtra("intent_program_from_public_mode", getIntent().getBooleanExtra("intent_program_from_public_mode", false)));
    }

    @Override
    public void showError() {
        showMessage(R.string.err_event_cant_response);
    }
}
