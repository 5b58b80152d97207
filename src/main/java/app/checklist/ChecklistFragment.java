/*
 * Shows one checklist for one date and sends its report back. setupView wires the clicks, sets up
 * the list, and enqueues the checklist request with the centre, user and token read from
 * preferences. showChecklistItem fills the adapter from a loaded checklist and sets the sign-off
 * state. Plain submit, sign-off and cannot-complete all go through uploadMedia, which starts
 * FileUploadService with mediaList and posts a checklistReport once the service reports success.
 * Views are looked up through viewCache, which is cleared when the view is destroyed; signedOff
 * keeps the sign-off button disabled after a sign-off.
 */
package app.checklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.adapter.BaseMvpFragment;
import app.service.ResourceIds;
import app.ui.ActionClickListener;
import app.ui.boardcard.SignatureChangeListener;
import app.upload.UploadResultReceiver;
import app.widget.ConfirmDialog;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.entity.FormatUtils;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;
import au.com.dortelio.ui.view.MediaView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.PrefsHolder;
import app.util.UserSession;

import app.api.ApiClientFactory;

import app.api.NotificationService;

import app.base.BaseView;

import app.request.RequestWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistFragment extends BaseMvpFragment<ChecklistView, ChecklistPresenter> implements ChecklistView, ChecklistAdapter.CompletionListener {

    /**
     * Set only in showChecklistItem; submitChecklist and the upload listener throw an
     * uninitialized-property exception while it is still null.
     */
    public ChecklistAdapter adapter;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled from the arguments in setupToolbar. setupView sends it with the checklist request, so
     * it is "" there unless setupToolbar ran first.
     */
    public String date = "";
    /**
     * Id of the loaded checklist, sent as Id in the report; it stays "" until showChecklistItem
     * runs.
     */
    public String checklistId = "";
    /**
     * Once true, onCompletionChanged no longer touches the sign-off button.
     */
    public boolean signedOff;
    /**
     * Null until the media editor returns a list; it is passed as is to the editor and the upload
     * service.
     */
    public List<MediaEntity> mediaList;
    /**
     * Created in setupView and used as the upload progress dialog; hideProgress dismisses it.
     */
    public ConfirmDialog uploadDialog;
    /**
     * Reset on each uploadMedia call; if it is true when the upload succeeds, no report is sent.
     */
    public boolean uploadCancelled;
    /**
     * Cache for findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 is the media editor request; every other result is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 108) {
            return;
        }
        // A RESULT_OK reply from request 108 must carry data, or this throws.
        Intrinsics.checkNotNull(data);
        List<MediaEntity> media = (List<MediaEntity>) data.getSerializableExtra("intent_injury_media");
        // The returned list replaces the old one, even when it is null.
        this.mediaList = media;
        // The counter shows the list size, or the zero string when no list came back.
        if (media != null) {
            TextView mediaCount = (CustomClickTextView) findViewCached(ResourceIds.checklist_tv_media);
            Intrinsics.checkNotNull(media);
            mediaCount.setText(String.valueOf(media.size()));
            return;
        }
        ((CustomClickTextView) findViewCached(ResourceIds.checklist_tv_media)).setText(R.string.zero);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public View findViewCached(int id) {
        // A cache hit returns at once. Otherwise the id is looked up in the root view, and only
        // hits are cached, so a miss is looked up again next time. Null comes back before the view
        // exists or for an unknown id, and most callers cast and dereference it without a check.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView != null) {
            View foundView = rootView.findViewById(id);
            if (foundView != null) {
                map.put(id, foundView);
                return foundView;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checklist;
    }

    @Override
    public Class<ChecklistPresenter> getViewModelClass() {
        return ChecklistPresenter.class;
    }

    @Override
    public void hideProgress() {
        // Any failure, including a null dialog, is swallowed, so this can be called whatever state
        // the dialog is in.
        try {
            DialogFragment dialog = this.uploadDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.dismiss();
        } catch (Exception unused) {
        }
    }

    @Override
    public void refreshOnStart() {
        super.refreshOnStart();
        updateState(false);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // The button keeps its space but stays hidden until updateToolbar(true).
        int toolbarBtnRight = ResourceIds.toolbar_btn_right;
        ((ImageButton) findViewCached(toolbarBtnRight)).setVisibility(View.INVISIBLE);
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_left)).setImageResource(R.drawable.ic_action_back);
        ((ImageButton) findViewCached(toolbarBtnRight)).setImageResource(R.drawable.ic_action_check);
        // A missing date argument gives "", which is then used in both the title and the request.
        String string = requireArguments().getString("BUNDLE_CHECK_LIST_DATE", "");
        Intrinsics.checkNotNullExpressionValue(string, "requireArguments().getSt\u2026NDLE_CHECK_LIST_DATE, \"\")");
        this.date = string;
        // Title joins type and date with "%s - %s", so type Opening and date D give "Opening - D".
        String title = FormatUtils.format(new Object[]{requireArguments().getString("BUNDLE_CHECK_LIST_TYPE", ""), this.date}, 2, "%s - %s", "format(format, *args)");
        ((CustomTextView) findViewCached(ResourceIds.toolbar_txt_title)).setText(title);
    }

    @Override
    public void setupView() {
        // Attaches this fragment as the presenter's view before the request below, which reads
        // presenter.view to show progress.
        attachView(this);
        // A new dialog on each setupView call; its listener is a SignatureChangeListener bound to
        // this fragment.
        this.uploadDialog = new ConfirmDialog();
        ConfirmDialog confirmDialog = this.uploadDialog;
        Intrinsics.checkNotNull(confirmDialog);
        confirmDialog.listener = new SignatureChangeListener(this);
        ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).setOnClickListener(new ChecklistClickListener(this, 0));
        ((RelativeLayout) findViewCached(ResourceIds.checklist_rl_media)).setOnClickListener(new ChecklistClickListener(this, 1));
        ((CustomTextView) findViewCached(ResourceIds.toolbar_tv_portfolio)).setOnClickListener(new ChecklistClickListener(this, 2));
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setOnClickListener(new ChecklistClickListener(this, 3));
        // The right toolbar button submits without sign-off. The four views above map to codes 0
        // (sign off), 1 (media), and 2 and 3 (cannot complete).
        findViewCached(ResourceIds.toolbar_btn_right).setOnClickListener(v -> submitChecklist());
        BaseActivity activity = getBaseActivity();
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.checklist_recycler_view);
        Intrinsics.checkNotNullParameter(activity, "ctx");
        Intrinsics.checkNotNullParameter(activity, "ctx");
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);
        // Only the setup here allows for a missing list; showChecklistItem later uses it without a
        // check.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(layoutManager);
        }
        String checkListId = requireArguments().getString("BUNDLE_CHECK_LIST_ID", "");
        ChecklistPresenter presenter = getViewModel();
        Intrinsics.checkNotNullExpressionValue(checkListId, "checkListId");
        String dateValue = this.date;
        Intrinsics.checkNotNullParameter(checkListId, "filter");
        Intrinsics.checkNotNullParameter(dateValue, "date");
        BaseView view = (ChecklistView) presenter.view;
        if (view != null) {
            // Progress is shown only when a view is attached to the presenter.
            view.showProgress();
        }
        ApiClientFactory apiFactory = new ApiClientFactory();
        NotificationService apiService = apiFactory.service;
        SharedPreferences centrePrefs = PrefsHolder.prefs;
        String s;
        // Each preference falls back to "" when the holder is unset or the key is missing, so the
        // request never gets null strings.
        if (centrePrefs == null || (s = centrePrefs.getString("pref_centre_id", "")) == null) {
            s = "";
        }
        SharedPreferences userPrefs = PrefsHolder.prefs;
        String s2;
        if (userPrefs == null || (s2 = userPrefs.getString("pref_user_id", "")) == null) {
            s2 = "";
        }
        SharedPreferences tokenPrefs = PrefsHolder.prefs;
        String s3 = tokenPrefs != null ? tokenPrefs.getString("pref_user_tkn", "") : null;
        // Arguments go in the order centre, user, token, checklist id, date; the reply is handled
        // by a SingleChecklistCallback on the presenter.
        apiService.getChecklist(s, s2, s3 != null ? s3 : "", checkListId, dateValue).enqueue(new SingleChecklistCallback(presenter));
    }

    @Override
    public void showChecklist(List<ChecklistEntity> list) {
    }

    @Override
    public void onActionCompleted() {
        // Finishing an action only closes the progress dialog.
        hideProgress();
    }

    @Override
    public void showSaveResult(boolean isSignOff) {
        // After a successful sign-off the button is disabled and signedOff is set, so later
        // completion changes cannot enable it again; the toolbar actions are hidden.
        if (isSignOff) {
            this.signedOff = true;
            ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).setEnabled(false);
            ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).invalidate();
            showMessage(R.string.checklist_signed_off);
            updateToolbar(false);
            updateState(false);
            return;
        }
        // A plain submit leaves the button and toolbar as they were.
        showMessage(R.string.checklist_updated);
    }

    @Override
    public void showChecklistItem(ChecklistEntity checklistEntity) {
        // A null checklist leaves the screen unchanged.
        if (checklistEntity == null) {
            return;
        }
        this.checklistId = checklistEntity.getId();
        boolean statusSignedOff = Intrinsics.areEqual(checklistEntity.getStatus(), "SignedOff");
        // The screen counts as signed off only when the status is exactly "SignedOff" and at least
        // one sign-off record exists; otherwise the submit and cannot-complete actions are shown.
        List<ChecklistEntity> signOff = statusSignedOff ? checklistEntity.getSignOff() : null;
        if (signOff != null && !signOff.isEmpty()) {
            this.signedOff = true;
            ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).setEnabled(false);
            CustomClickTextView signOffButton = (CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off);
            Object[] args = new Object[2];
            // Only the first record is shown, as "Sign Off: <staff> (<date>)" with the date in
            // yyyy-MM-dd hh:mma form, or "null" in the parentheses when there is no date.
            args[0] = signOff.get(0).getStaffName();
            BaseEntity.DateEntity dateAdded = signOff.get(0).getDateAdded();
            args[1] = dateAdded == null ? null : dateAdded.getDateString("yyyy-MM-dd hh:mma");
            String format = String.format("Sign Off: %s (%s)", Arrays.copyOf(args, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            signOffButton.setText(format);
        } else {
            updateToolbar(true);
        }
        String mediaUrl = checklistEntity.getMediaUrl();
        // The media view is shown only for a non-empty URL; it is never hidden again here.
        if (!(mediaUrl == null || mediaUrl.length() == 0)) {
            ((MediaView) findViewCached(ResourceIds.checklist_media_view)).setVisibility(View.VISIBLE);
            ((MediaView) findViewCached(ResourceIds.checklist_media_view)).setMedia(getBaseActivity(), checklistEntity.getMediaUrl());
        }
        // Each load replaces the adapter, and with it the items a later report will send.
        ChecklistAdapter newAdapter = new ChecklistAdapter(checklistEntity.getChecklist(), this);
        this.adapter = newAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.checklist_recycler_view);
        if (newAdapter != null) {
            recyclerView.setAdapter(newAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onCompletionChanged(boolean enabled) {
        // The adapter reports whether the items allow sign-off; after sign-off this is ignored.
        if (this.signedOff) {
            return;
        }
        ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).setEnabled(enabled);
        ((CustomClickTextView) findViewCached(ResourceIds.checklist_btn_sign_off)).invalidate();
    }

    @Override
    public void submitChecklist() {
        BaseAdapter2 adapter = this.adapter;
        if (adapter != null) {
            Collection items = adapter.items;
            // An empty checklist sends nothing and shows no dialog.
            if (items == null || items.isEmpty()) {
                return;
            }
            // Plain submit: no sign-off name and no reason.
            uploadMedia(false, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    public final void showCannotCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        // Reuses the child-note dialog layout, with its own title and hint.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_edit_child_note, null);
        builder.setCancelable(true);
        builder.setView(view);
        ((CustomTextView) view.findViewById(ResourceIds.dialog_child_note_lb_title)).setText(R.string.cannot_complete);
        ((CustomEditText) view.findViewById(ResourceIds.dialog_child_note_edt)).setHint(R.string.cannot_complete_hint);
        AlertDialog dialog = builder.create();
        ((CustomClickTextView) view.findViewById(ResourceIds.dialog_child_note_btn_ok)).setOnClickListener(new ActionClickListener(view, dialog, this));
        dialog.show();
    }

    /**
     * Uploads the selected media first; the checklist report is sent once the upload has finished.
     */
    public final void uploadMedia(boolean signOff, String reason) {
        Fragment dialogFragment = this.uploadDialog;
        Intrinsics.checkNotNull(dialogFragment);
        // A DialogFragment that is already added cannot be shown again, so an upload started while
        // the dialog is open reuses it.
        if (!dialogFragment.isAdded()) {
            DialogFragment dialog = this.uploadDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show(getChildFragmentManager(), "");
        }
        this.uploadCancelled = false;
        UploadResultReceiver.ResultListener listener = new UploadResultReceiver.ResultListener() {
            @Override
            public void onResult(int resultCode, Bundle bundle) {
                // A null bundle counts as a failed upload.
                if (bundle == null) {
                    ChecklistFragment.this.showMessage(R.string.injury_report_media_fails);
                    ChecklistFragment.this.hideProgress();
                    return;
                }
                // Code 200 carries upload progress and 201 carries the final result; any other
                // code is ignored.
                if (resultCode != 200) {
                    if (resultCode == 201) {
                        if (bundle.getBoolean("intent_upload_service_success")) {
                            // A cancelled upload closes the dialog without sending the report.
                            if (ChecklistFragment.this.uploadCancelled) {
                                ChecklistFragment.this.hideProgress();
                                return;
                            }
                            String mediaUrl = bundle.getString("intent_upload_service_media_url");
                            ChecklistPresenter presenter = ChecklistFragment.this.getViewModel();
                            BaseAdapter2 baseAdapter = ChecklistFragment.this.adapter;
                            if (baseAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                throw null;
                            }
                            List items = baseAdapter.items;
                            String id = ChecklistFragment.this.checklistId;
                            Intrinsics.checkNotNullParameter(id, "id");
                            // The body always carries Id, Token, UserId and CentreId; MediaUrl and
                            // CannotComplete are added only when non-empty, and SignOffName only
                            // for a sign-off.
                            JsonObject body = new JsonObject();
                            body.addProperty("Id", id);
                            body.addProperty("Token", UserSession.getToken());
                            body.addProperty("UserId", UserSession.getUserId());
                            body.addProperty("CentreId", UserSession.getCentreId());
                            if (!(mediaUrl == null || mediaUrl.length() == 0)) {
                                body.addProperty("MediaUrl", mediaUrl);
                            }
                            if (!(reason == null || reason.length() == 0)) {
                                body.addProperty("CannotComplete", reason);
                            }
                            // The adapter's current items are turned into JSON with Gson, so edits
                            // made in the list go with the report.
                            body.add("Checklist", new Gson().toJsonTree(items));
                            if (signOff) {
                                body.addProperty("SignOffName", UserSession.getUserName());
                            }
                            // The body is wrapped under the "checklistReport" request name;
                            // ActionCallback gets the signOff flag so the result can tell the two
                            // outcomes apart.
                            JsonObject request = RequestWrapper.wrap("checklistReport", body);
                            new ApiClientFactory().service.saveChecklistReport(request).enqueue(new ActionCallback(presenter, signOff));
                            return;
                        }
                        // A 201 result without the success flag is shown as a media failure.
                        ChecklistFragment.this.showMessage(R.string.injury_report_media_fails);
                        ChecklistFragment.this.hideProgress();
                    }
                } else {
                    // Progress from the service is passed straight to the dialog.
                    int progress = bundle.getInt("intent_upload_service_progress");
                    ConfirmDialog progressDialog = ChecklistFragment.this.uploadDialog;
                    Intrinsics.checkNotNull(progressDialog);
                    progressDialog.updateProgress(progress);
                }
            }
        };
        DecimalFormat df = new DecimalFormat("#.##");
        BaseActivity ctx = getBaseActivity();
        List<MediaEntity> medias = this.mediaList;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(listener, "receiver");
        Intrinsics.checkNotNullParameter("", "subFolder");
        // Clears the service's static cancel flag before starting, so an earlier cancel does not
        // stop this upload.
        FileUploadService.isCancelled = false;
        // A Handler made this way uses the calling thread's Looper, so results from the service
        // arrive on that thread.
        UploadResultReceiver uploadReceiver = new UploadResultReceiver(new Handler());
        uploadReceiver.listener = listener;
        // The ids extra is set to "", and no sub-folder is used.
        Intent intent = IntentBuilder.createIntent(ctx, FileUploadService.class, "intent_upload_service_ids", "");
        intent.putExtra("intent_upload_service_sub_folder", "");
        intent.putExtra("intent_upload_service_receiver", uploadReceiver);
        // mediaList goes in as is, so it may be null.
        intent.putExtra("intent_upload_service_medias", (Serializable) medias);
        intent.putExtra("intent_upload_service_need_alias", true);
        ctx.startService(intent);
    }

    public final void updateToolbar(boolean show) {
        // show=true reveals the submit button and one cannot-complete action, chosen by layout
        // variant.
        if (show) {
            ((ImageButton) findViewCached(ResourceIds.toolbar_btn_right)).setVisibility(View.VISIBLE);
            BaseActivity ctx = getBaseActivity();
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            // The tablet layout variant contains this id; tablets show a text action, phones a close icon
            if (LayoutInflater.from(ctx).inflate(R.layout.layout_tablet, null).findViewById(R.id.layout_tablet) != null) {
                ((CustomTextView) findViewCached(ResourceIds.toolbar_tv_portfolio)).setVisibility(View.VISIBLE);
                ((CustomTextView) findViewCached(ResourceIds.toolbar_tv_portfolio)).setText(R.string.cannot_complete);
                return;
            } else {
                ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setImageResource(R.drawable.ic_action_close);
                return;
            }
        }
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_right)).setVisibility(View.INVISIBLE);
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setVisibility(View.GONE);
        ((CustomTextView) findViewCached(ResourceIds.toolbar_tv_portfolio)).setVisibility(View.GONE);
    }

    @Override
    public void clearViewCache() {
        // Later lookups go back to the root view.
        this.viewCache.clear();
    }
}
