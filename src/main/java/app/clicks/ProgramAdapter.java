/*
 * Renders program entries for the program detail list. A checked entry is drawn as a header row
 * that shows only its group title. Any other entry shows its category, its learning experience
 * with web links made clickable, an optional completion checkbox, evaluation text and a nested
 * image list built from its media URLs. Whether the evaluation text is visible depends on the user
 * type stored in shared preferences and on the public-mode flag. Clicks on the evaluation button
 * and on the row's click area go through ItemClickListener and ClickDispatcher, which receive the
 * adapter and the holder.
 */
package app.clicks;

import android.content.SharedPreferences;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher;
import app.attendance.ItemClickListener;
import app.attendance.TextFormatUtils;
import app.attendance.ViewInflater;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.PrefsHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProgramAdapter extends BaseAdapter2 {
    public final boolean showCheck;
    public final boolean fromPublicMode;

    public ProgramAdapter(boolean showCheck, boolean fromPublicMode, List<ProgramEntity.Program> list, BaseActivity baseActivity) {
        this.showCheck = showCheck;
        this.fromPublicMode = fromPublicMode;
        context = baseActivity;
        setItems(list);
        // The activity is cast to BoardItemListener, so an activity that does not implement it
        // fails here with ClassCastException.
        callback = (BoardItemListener) baseActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ViewInflater.inflate(viewGroup, "parent", R.layout.item_program_detail_program, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        ProgramViewHolder programViewHolder = (ProgramViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(programViewHolder, "holder");
        Object obj = adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        ProgramEntity.Program program = (ProgramEntity.Program) obj;
        // A header row hides every content view and returns early, so the text of the hidden views
        // is left as it was.
        if (program.isChecked()) {
            programViewHolder.frontLayout.setSelected(true);
            programViewHolder.categoryView.setVisibility(View.GONE);
            programViewHolder.headerView.setVisibility(View.VISIBLE);
            programViewHolder.checkBox.setVisibility(View.GONE);
            programViewHolder.experienceView.setVisibility(View.GONE);
            programViewHolder.evaluationView.setVisibility(View.GONE);
            programViewHolder.imageList.setVisibility(View.GONE);
            programViewHolder.headerView.setText(program.getGroupTitle());
            return;
        }
        // Holders are recycled between header and full rows, so every view's visibility is set
        // again here.
        programViewHolder.headerView.setVisibility(View.GONE);
        programViewHolder.categoryView.setVisibility(View.VISIBLE);
        programViewHolder.experienceView.setVisibility(View.VISIBLE);
        programViewHolder.checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        TextView textView = programViewHolder.evaluationView;
        SharedPreferences prefs = PrefsHolder.prefs;
        String userType = "";
        if (prefs != null) {
            // A missing preferences object or a null stored value leaves userType empty, and an
            // empty type counts as a parent.
            String string = prefs.getString("pref_user_type", "");
            if (string != null) {
                userType = string;
            }
        }
        // Evaluations are shown only to staff users outside public mode.
        boolean isParent = userType.length() == 0 || StringsKt.equals(userType, "parent", true);
        // For example, "Parent" matches "parent" regardless of case and gives GONE. A "staff" user
        // outside public mode sees the text only when the evaluation is non-empty.
        if (!isParent && !fromPublicMode) {
            String evaluation = program.getEvaluation();
            if (!(evaluation == null || evaluation.length() == 0)) {
                i2 = View.VISIBLE;
            } else {
                i2 = View.GONE;
            }
        } else {
            i2 = View.GONE;
        }
        textView.setVisibility(i2);
        // The front layout is marked selected exactly when checkboxes are hidden.
        programViewHolder.frontLayout.setSelected(!showCheck);
        programViewHolder.categoryView.setText(program.getCategory());
        programViewHolder.experienceView.setText(program.getLearningExperience());
        programViewHolder.checkBox.setChecked(program.getCompleted());
        TextView evaluationView = programViewHolder.evaluationView;
        // The label and the evaluation are formatted as "label: text" with two arguments. This
        // happens even when the view is hidden.
        TextFormatUtils.setFormattedText(new Object[]{getContext().getString(R.string.evaluation), program.getEvaluation()}, 2, "%s: %s",
                "format(format, *args)", evaluationView);
        // A mask of 1 is Linkify.WEB_URLS, so only web addresses in the experience text become
        // links.
        Linkify.addLinks(programViewHolder.experienceView, 1);
        String url = program.getEvaluationMediaUrl();
        // The media string is split on commas, so "a.jpg,b.jpg" gives two image cells. An empty
        // string splits into one empty entry, so the list is still shown.
        List<String> images = url == null ? null : StringsKt.split(url, new String[]{","}, false, 0);
        if (images == null || images.isEmpty()) {
            programViewHolder.imageList.setVisibility(View.GONE);
            return;
        }
        programViewHolder.imageList.setVisibility(View.VISIBLE);
        // A new image adapter is built on every bind and receives both the split list and the
        // original string.
        EvaluationImageAdapter imageAdapter = new EvaluationImageAdapter(getContext(), images, program.getEvaluationMediaUrl());
        programViewHolder.imageList.setAdapter(imageAdapter);
    }

    public final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView headerView;
        public final TextView categoryView;
        public final TextView experienceView;
        public final ConstraintLayout frontLayout;
        public final TextView evaluationView;
        public static final int VIEW_TYPE = 0;
        public final RecyclerView imageList;

        /**
         * Each view is looked up once when the holder is created. The Intrinsics checks throw if
         * the layout lacks any of these ids.
         */
        public ProgramViewHolder(View view) {
            super(view);
            CheckBox checkBox = view.findViewById(ResourceIds.item_program_detail_cb);
            Intrinsics.checkNotNullExpressionValue(checkBox, "view.item_program_detail_cb");
            this.checkBox = checkBox;
            CustomTextView customTextView = view.findViewById(ResourceIds.item_program_detail_tv_header);
            Intrinsics.checkNotNullExpressionValue(customTextView, "view.item_program_detail_tv_header");
            headerView = customTextView;
            CustomTextView customTextView2 = view.findViewById(ResourceIds.item_program_detail_tv_category);
            Intrinsics.checkNotNullExpressionValue(customTextView2, "view.item_program_detail_tv_category");
            categoryView = customTextView2;
            CustomTextView customTextView3 = view.findViewById(ResourceIds.item_program_detail_tv_experience);
            Intrinsics.checkNotNullExpressionValue(customTextView3, "view.item_program_detail_tv_experience");
            experienceView = customTextView3;
            ConstraintLayout constraintLayout = view.findViewById(ResourceIds.item_program_detail_view_front);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.item_program_detail_view_front");
            frontLayout = constraintLayout;
            CustomTextView customTextView4 = view.findViewById(ResourceIds.item_program_detail_tv_evaluation);
            Intrinsics.checkNotNullExpressionValue(customTextView4, "view.item_program_detail_tv_evaluation");
            evaluationView = customTextView4;
            RecyclerView recyclerView = view.findViewById(ResourceIds.item_program_detail_rev_images);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "view.item_program_detail_rev_images");
            imageList = recyclerView;
            CustomClickTextView customClickTextView = view.findViewById(ResourceIds.item_curriculum_btn_evaluation);
            Intrinsics.checkNotNullExpressionValue(customClickTextView, "view.item_curriculum_btn_evaluation");
            // The listeners get this holder rather than a position because they are attached once,
            // while the holder is later rebound to many positions.
            customClickTextView.setOnClickListener(new ItemClickListener(ProgramAdapter.this, this));
            view.findViewById(ResourceIds.item_program_detail_view_click).setOnClickListener(new ClickDispatcher(ProgramAdapter.this, this));
        }
    }
}
