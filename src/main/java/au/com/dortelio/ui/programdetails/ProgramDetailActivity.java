package au.com.dortelio.ui.programdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClientFactory;
import app.clicks.EvaluationPresenter;
import app.clicks.MediaUploadCallback;
import app.clicks.ProgramDetailView;
import app.clicks.ProgramListCallback;
import app.clicks.ProgramLoadCallback;
import app.listener.BoardItemListener;
import app.preview.BackgroundTask;
import app.runnable.ActivityTask;
import app.service.ResourceIds;
import app.util.FileHelper;
import app.util.UserSession;
import app.widget.ConfirmDialog;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A curriculum entry's programs (opened with its id in intent_program_detail): the week's programs
 * by day (BackgroundTask, then app.clicks.ProgramListCallback into ProgramAdapter); a row's
 * "evaluation" button (ItemClickListener) opens the evaluation
 * dialog here, which saves the evaluation, after uploading the picked photos when there are some (its
 * photo button opens the camera picker through app.clicks.ActionClickListener). A program given as a
 * PDF (its document) is shown in the PDF view instead (ActivityTask kind 3).
 */
public final class ProgramDetailActivity extends BaseActivity implements ProgramDetailView, BoardItemListener {

    public final EvaluationPresenter presenter = new EvaluationPresenter();
    public ProgramEntity mProgram;
    public View mEvaluationView;
    public AlertDialog mEvaluationDialog;
    public ConfirmDialog mLoadingView;
    public ArrayList<MediaEntity> selectedMedia = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_program_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_curriculum);
        showLoading();
        new ApiClientFactory().service.getProgram(UserSession.getCentreId(), getIntent().getStringExtra("intent_program_detail"),
                UserSession.getUserId(), UserSession.getToken()).enqueue(new ProgramLoadCallback(presenter));
    }

    public EvaluationPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showProgram(ProgramEntity program) {
        hideLoading();
        if (program == null) {
            showMessage(R.string.err_event_cant_response);
            return;
        }
        mProgram = program;
        ((TextView) findViewById(R.id.program_detail_tv_type)).setText(program.getProgramType());
        if (program.getDocument() != null && !program.getDocument().isEmpty()) {
            // A PDF program: ActivityTask kind 3 loads it into the PDF view on its own thread.
            findViewById(R.id.program_detail_view_pdf).setVisibility(View.VISIBLE);
            findViewById(R.id.program_detail_rv).setVisibility(View.GONE);
            Ref.ObjectRef<String> url = new Ref.ObjectRef<>();
            url.element = program.getDocument();
            showLoading();
            new Thread(new ActivityTask(url, this)).start();
            return;
        }
        Observable.fromCallable(new BackgroundTask(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgramListCallback(this, 0), new ProgramListCallback(this, 1));
    }

    /** The evaluation button of a program's row: its evaluation, typed in a dialog, is saved for that program. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        if (view.getId() != ResourceIds.item_curriculum_btn_evaluation) return;
        ProgramEntity.Program program = (ProgramEntity.Program) item;
        selectedMedia = new ArrayList<>();
        mEvaluationView = getLayoutInflater().inflate(R.layout.dialog_program_evaluation, null);
        ((CustomEditText) mEvaluationView.findViewById(ResourceIds.dialog_program_evaluation_edt)).setText(program.getEvaluation());
        mEvaluationView.findViewById(R.id.dialog_program_evaluation_btn_media).setOnClickListener(new app.clicks.ActionClickListener(this));
        mEvaluationDialog = new AlertDialog.Builder(this).setTitle(R.string.program_evaluation).setView(mEvaluationView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.program_evaluation_save, (dialog, which) -> saveEvaluation(program))
                .show();
    }

    private void saveEvaluation(ProgramEntity.Program program) {
        if (selectedMedia.isEmpty()) {
            String text = String.valueOf(((CustomEditText) mEvaluationView.findViewById(ResourceIds.dialog_program_evaluation_edt)).getText());
            presenter.saveEvaluation(mProgram.getId(), program.getCategoryId(), program.getGroupTitle(), text, "");
            return;
        }
        mLoadingView = new ConfirmDialog();
        mLoadingView.listener = (dialog, which) -> app.clicks.UploadResetListener.INSTANCE.onDismiss(dialog);
        mLoadingView.show(getSupportFragmentManager(), "");
        new FileHelper().uploadMedia(this, selectedMedia, new MediaUploadCallback(this, program), mProgram.getId(), "", true);
    }

    /** The camera picker's media (request 108) go with the evaluation being written. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108 && resultCode == RESULT_OK && data != null && data.getSerializableExtra("intent_injury_media") != null) {
            selectedMedia = new ArrayList<>((List<MediaEntity>) data.getSerializableExtra("intent_injury_media"));
        }
    }

    /** A day's programs under a header row with the title given; nothing for a day without programs. */
    public List<ProgramEntity.Program> getDayItems(int titleId, List<ProgramEntity.Program> programs) {
        ArrayList<ProgramEntity.Program> items = new ArrayList<>();
        if (programs == null || programs.isEmpty()) return items;
        items.add(new ProgramEntity.Program(getString(titleId)));
        items.addAll(programs);
        return items;
    }

    public static void dismissUploadDialog(ProgramDetailActivity activity) {
        if (activity.mLoadingView != null && activity.mLoadingView.isAdded()) activity.mLoadingView.dismissAllowingStateLoss();
    }

    @Override
    public void setSaved(boolean saved) {
        showMessage(saved ? R.string.evaluation_saved : R.string.err_evaluation_save);
        if (saved) selectedMedia.clear();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_evaluation_save);
    }
}
